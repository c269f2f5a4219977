/*
 * Stand-in for Baidu's statistics SDK (not served by any registry here), written from this
 * project's callers: it records the consent and whether automatic page tracing was asked for.
 * Nothing is sent anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    private static boolean authorized;
    private static boolean autoTraceStarted;

    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
    }

    private static final java.util.List<java.lang.ref.WeakReference<android.webkit.WebView>> tracedWebViews =
            new java.util.ArrayList<>();

    /** A web view's pages are traced (kept, never sent) only once the user has authorised the SDK. */
    public static void trackWebView(Context context, android.webkit.WebView webView,
                                    android.webkit.WebChromeClient client) {
        if (authorized) {
            tracedWebViews.add(new java.lang.ref.WeakReference<>(webView));
        }
    }

    private static final java.util.List<String> recordedEvents = new java.util.ArrayList<>();

    /** An event (id and label) is kept (never sent) only once the user has authorised the SDK. */
    public static void onEvent(Context context, String eventId, String label) {
        if (authorized) {
            recordedEvents.add(eventId + ":" + label);
        }
    }

    private static final java.util.List<Throwable> recordedExceptions = new java.util.ArrayList<>();

    /** An exception is kept (never sent) only once the user has authorised the SDK. */
    public static void recordException(Context context, Throwable e) {
        if (authorized) {
            recordedExceptions.add(e);
        }
    }

    /** Page tracing starts only once the user has authorised the SDK. */
    public static void autoTrace(Context context) {
        autoTraceStarted = authorized;
    }

    private static final java.util.Map<String, Long> eventStarts = new java.util.HashMap<>();
    private static final java.util.Map<String, Long> eventDurations = new java.util.HashMap<>();

    /** A timed event (id and label) starts; kept only once the user has authorised the SDK. */
    public static void onEventStart(Context context, String eventId, String label) {
        if (authorized) {
            eventStarts.put(eventId + "/" + label, android.os.SystemClock.elapsedRealtime());
        }
    }

    /** Ends the timed event of the same id and label, adding its time to the event's total. */
    public static void onEventEnd(Context context, String eventId, String label) {
        Long start = eventStarts.remove(eventId + "/" + label);
        if (start != null) {
            long time = android.os.SystemClock.elapsedRealtime() - start;
            eventDurations.merge(eventId + "/" + label, time, Long::sum);
        }
    }
}
