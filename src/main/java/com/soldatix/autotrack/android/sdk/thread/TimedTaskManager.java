/*
 * Keeps one running BlockingTimer per string key on a three-thread pool, so a caller can later
 * stop it and learn how long it ran. schedule cancels any timer under the key, wraps the new one
 * in a FutureTask and starts it. cancel stops the timer, waits for its result, prints it and
 * removes both entries. The maps are plain HashMaps, so calls need one thread or outside locking.
 * Each timer holds a pool thread until cancelled, so a fourth concurrent timer waits in the queue.
 */
package com.soldatix.autotrack.android.sdk.thread;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class TimedTaskManager {
    private final int poolSize = 3;
    private ExecutorService executor;
    private HashMap<String, FutureTask<Long>> futures;
    private HashMap<String, BlockingTimer> tasks;
    private static final TimedTaskManager instance = new TimedTaskManager();

    private TimedTaskManager() {
        executor = Executors.newFixedThreadPool(poolSize);
        futures = new HashMap<>();
        tasks = new HashMap<>();
    }

    public static TimedTaskManager getInstance() {
        return instance;
    }


    /**
     * Example: scheduling "42" twice cancels the first timer, so its future completes. Its map
     * entries are overwritten, so only the second timer can still be cancelled by key.
     */
    public void schedule(String taskId, BlockingTimer task) {
        BlockingTimer previous = tasks.get(taskId);
        if (previous != null) {
            previous.cancel();
        }
        FutureTask<Long> futureTask = new FutureTask<>(task);
        futures.put(taskId, futureTask);
        tasks.put(taskId, task);
        executor.execute(futureTask);
    }

    /**
     * An unknown key does nothing. get blocks until the timer's call returns. If get throws, the
     * exception propagates and both map entries are left in place.
     */
    public void cancel(String taskId) throws InterruptedException, ExecutionException {
        FutureTask<Long> futureTask = futures.get(taskId);
        BlockingTimer task = tasks.get(taskId);
        if(task != null) {
            task.cancel();
            if(futureTask != null) {
                System.out.println("futureTask.get() = " + futureTask.get());
                futures.remove(taskId);
            }
            tasks.remove(taskId);
        }
    }
}
