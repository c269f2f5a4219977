/*
 * run polls on whatever thread calls it, and the single-thread pool runs tasks one at a time in
 * the order they were dequeued. stop is checked only at the top of the loop, so after it the loop
 * may still hand over one more task or finish a sleep of up to 500 ms.
 */
package com.soldatix.autotrack.android.sdk.thread;

import com.soldatix.autotrack.android.sdk.event.TaskQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 从任务队列取出任务并交给单线程池执行，队列为空时休眠
 */
public class TaskDispatcher implements Runnable {

    private int sleepMillis = 500;
    /**
     * Volatile so that a stop call from another thread is seen by the loop.
     */
    private volatile boolean running = true;
    private final int threadCount = 1;
    private ExecutorService executor;

    public TaskDispatcher() {
        executor = Executors.newFixedThreadPool(threadCount);
    }

    public void stop() {
        this.running = false;
    }

    @Override
    public void run() {
        while (running) {
            Runnable task = TaskQueue.getInstance().dequeue();
            if (task != null) {
                executor.execute(task);
            } else {
                try {
                    Thread.sleep(sleepMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag for the calling thread before leaving the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        // The pool is shut down and not recreated, so running again needs a new dispatcher. Tasks
        // already handed over still finish.
        executor.shutdown();
    }

}
