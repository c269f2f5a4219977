/*
 * Process-wide pool of three threads for fire-and-forget Runnables. getInstance returns one
 * instance, created when the class loads, and submit runs each task on that pool.
 */
package com.soldatix.autotrack.android.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private final int poolSize = 3;
    private ExecutorService executor;
    private static final TaskExecutor instance = new TaskExecutor();

    private TaskExecutor() {
        executor = Executors.newFixedThreadPool(poolSize);
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    /**
     * Replaces the pool with a new three-thread pool once the current one has been shut down or
     * terminated.
     */
    private void ensurePool() {
        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newFixedThreadPool(poolSize);
        }
    }

    public void submit(Runnable task) {
        if (executor == null) {
            ensurePool();
        }
        // execute returns no future, so the caller gets no result, and an exception thrown by the
        // task stays on the pool thread.
        executor.execute(task);
    }

}
