/*
 * Stand-in for the Aliyun RoomPaaS SDK's thread helper (SDK not served here): the main looper for
 * UI work, one background thread for the rest.
 */
package com.aliyun.roompaas.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService SUB = Executors.newSingleThreadExecutor();

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnSubThread(Runnable runnable) {
        if (runnable != null) {
            SUB.execute(runnable);
        }
    }
}
