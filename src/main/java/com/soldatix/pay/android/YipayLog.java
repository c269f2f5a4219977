/*
 * Wraps android.util.Log behind two switches. DEBUG gates d and message-only exception logging,
 * while printStackTraces gates logDebug and full stack traces.
 */
package com.soldatix.pay.android;

import android.util.Log;

/**
 * 定制日志管理类
 */
public class YipayLog {

    public static boolean DEBUG = false;

    /**
     * Private, so only this class can change it. While it is false, logDebug prints nothing and
     * logException logs only e.getMessage(), and only when DEBUG is on.
     */
    private static boolean printStackTraces;
    private static String tag = "Yipay.Android.SDK";


    /**
     * 打印调试消息
     *
     * @param msg 消息
     */
    public static void logDebug(String msg) {
        if (printStackTraces) {
            msg = null == msg ? "null" : msg;
            Log.d(tag + ".Debug", msg);
        }
    }

    /**
     * 打印日志
     *
     * @param msg 消息
     */
    public static void d(String msg) {

        if (DEBUG) {
            msg = null == msg ? "null" : msg;
            Log.d(tag, msg);
        }
    }

    /**
     * 打印异常日志
     *
     * @param e 异常
     */
    public static void logException(Exception e) {
        if (printStackTraces) {
            if (null != e) {
                e.printStackTrace();
            }
        } else {
            // Exceptions with a null message are not logged at all.
            if (DEBUG && null != e && null != e.getMessage()) {
                Log.d(tag, e.getMessage());
            }
        }
    }
}
