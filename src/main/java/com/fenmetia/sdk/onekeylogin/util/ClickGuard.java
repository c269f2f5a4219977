package com.fenmetia.sdk.onekeylogin.util;

import android.os.SystemClock;

/**
 * Tells repeated clicks from deliberate ones. Each call records its own time, so a call both
 * answers and starts a new interval.
 */
public final class ClickGuard {
    /** Two calls closer than this count as one fast, repeated click. */
    private static final long MIN_INTERVAL_MS = 1000;

    private static long lastClickTime = -MIN_INTERVAL_MS;

    private ClickGuard() {
    }

    /**
     * @return true when the previous call was less than a second ago (monotonic clock); false for
     *         the first call and for calls after a longer pause
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
