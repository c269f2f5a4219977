/*
 * Process-wide FIFO of Runnables: enqueue adds at the tail and dequeue takes from the head, both
 * under a lock on the list, so callers on different threads can share it.
 */
package com.soldatix.autotrack.android.sdk.event;

import java.util.LinkedList;

public class TaskQueue {

    private static final TaskQueue INSTANCE = new TaskQueue();
    private final LinkedList<Runnable> tasks;

    public static TaskQueue getInstance(){
        return INSTANCE;
    }

    private TaskQueue(){
        tasks = new LinkedList<>();
    }

    /**
     * 入队
     * @param runnable task
     */
    public void enqueue(Runnable runnable){

        synchronized (tasks){
            tasks.addLast(runnable);
        }
    }

    /**
     * 出队
     * @return task
     */
    public Runnable dequeue(){
        synchronized (tasks){
            // An empty queue yields null rather than blocking.
            if(!tasks.isEmpty()){
                return tasks.removeFirst();
            }
        }

        return null;
    }

}
