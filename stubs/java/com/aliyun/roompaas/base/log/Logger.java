/*
 * Stand-in for the Aliyun RoomPaaS SDK's logger (SDK not served here): writes to logcat.
 */
package com.aliyun.roompaas.base.log;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
