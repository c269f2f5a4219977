/*
 * Stand-in for the Getui push SDK's manager (the SDK is not served by any registry here, and the
 * push service is not rebuilt), written from this project's callers: the app hands it its logger
 * and starts it. No push server is connected; the logger is told so when the service starts.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public void initialize(Context context) {
        if (logger != null) {
            logger.log("push service started for " + context.getPackageName() + "; no push server is connected");
        }
    }
}
