/*
 * Cancels the shared idle countdown when a change is reported for exactly the config URI it was
 * built with, which stops a pending session close for the paused activity.
 */
package com.soldatix.autotrack.android.sdk.lifecycle;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.soldatix.autotrack.android.sdk.data.store.TrackConfig;

class SessionConfigObserver extends ContentObserver {

    SessionConfigObserver(Handler handler, TrackConfig config) {
        super(handler);
        this.config = config;
    }

    final TrackConfig config;

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // A null uri, or any other URI, leaves the countdown running.
        if (config.getUri().equals(uri)) ActivityLifecycleTracker.idleTimer.cancel();
    }
}
