package com.fenmetia.sdk.onekeylogin.util;

import android.util.Log;

/**
 * The package's log: writes to android.util.Log only while debugEnabled is true (set by
 * OneKeyLoginManager from enableDebugLog). A null message is written as "null".
 */
public final class Logger2 {
    private static final String DEFAULT_TAG = "OneKeyLogin";

    /** Off by default; nothing is logged until it is switched on. */
    public static volatile boolean debugEnabled = false;

    private Logger2() {
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /** An info line under the package's own tag. */
    public static void log(String msg) {
        i(DEFAULT_TAG, msg);
    }
}
