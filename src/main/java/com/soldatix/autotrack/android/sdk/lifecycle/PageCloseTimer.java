/*
 * Countdown started on each pause. If it runs out without being cancelled, it sends a close event
 * for the last paused activity, if that activity is still reachable.
 */
package com.soldatix.autotrack.android.sdk.lifecycle;

import android.os.CountDownTimer;

class PageCloseTimer extends CountDownTimer {

    PageCloseTimer(ActivityLifecycleTracker tracker, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tracker = tracker;
    }

    @Override
    public void onFinish() {
        if (ActivityLifecycleTracker.pausedActivity != null) ActivityLifecycleTracker.trackPageClose(ActivityLifecycleTracker.pausedActivity.get());
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    final ActivityLifecycleTracker tracker;
}
