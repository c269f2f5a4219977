/*
 * Measures how long it runs: call spins on a flag until cancel clears it, then returns the
 * milliseconds elapsed, keeping its thread busy the whole time.
 */
package com.soldatix.autotrack.android.sdk.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlockingTimer implements Callable<Long> {

    public void cancel() {
        running.set(false);
    }

    private AtomicBoolean running = new AtomicBoolean(true);

    /**
     * The flag is never set back to true, so calling call after cancel returns about zero
     * immediately.
     */
    @Override
    public Long call() {
        long start = System.currentTimeMillis();
        while (running.get()) {

        }
        return System.currentTimeMillis() - start;
    }

}
