/*
 * Records page events for the app's activities through lifecycle callbacks: a view event on
 * resume, an exit event on pause, and open and close events that split use into sessions. Each
 * pause starts a shared countdown. If no activity resumes before it ends, PageCloseTimer sends
 * close for the last paused activity and marks an open as pending, and the next start sends that
 * open. The store, the paused activity and the timer are static and shared with PageCloseTimer and
 * SessionConfigObserver, so a tracker must be constructed before the timer or the observer can use
 * them. Each event carries the canonical class name, the value returned by
 * ViewUtils.setCurrentPageName, and any fields from an activity that implements JsonConvertible.
 */
package com.soldatix.autotrack.android.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldatix.autotrack.android.sdk.DataAPI;
import com.soldatix.autotrack.android.sdk.JsonConvertible;
import com.soldatix.autotrack.android.sdk.ViewUtils;
import com.soldatix.autotrack.android.sdk.data.db.DbAdapter;
import com.soldatix.autotrack.android.sdk.data.store.TrackConfig;
import com.soldatix.autotrack.android.sdk.thread.BlockingTimer;
import com.soldatix.autotrack.android.sdk.thread.TimedTaskManager;
import com.soldatix.autotrack.android.sdk.util.JsonUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Tick period passed to the countdown. onTick does nothing, so only the total length matters.
     */
    private final int tickIntervalMs = 1000;
    /**
     * Refreshed on every start from DataAPI. While it is false, resume, pause and the view and
     * exit helpers return early.
     */
    private Boolean autoTrackEnabled = true;
    /**
     * The activity last passed to onActivityPaused, held weakly so the tracker does not keep it
     * alive. PageCloseTimer reads it, and trackPageClose sets it to null.
     */
    static WeakReference<Activity> pausedActivity;
    /**
     * Static so that the static trackPageClose can mark an open as pending. Each constructor call
     * replaces it.
     */
    private static DbAdapter sessionStore;
    /**
     * Read once at construction, so a later change to the stored timeout only applies to a new
     * tracker.
     */
    private final long sessionTimeoutMs;
    /**
     * Static so that SessionConfigObserver can cancel it. Each constructor call creates a new one.
     */
    static CountDownTimer idleTimer;

    /**
     * Registers an observer on the config URI for the app's package, and each call adds another
     * one. A change reported at that URI cancels the idle countdown. new Handler() binds to the
     * calling thread's Looper, so call this from a thread that has one.
     */
    public static void registerObserver(Application app) {
        TrackConfig config = TrackConfig.forPackage(app.getPackageName());
        app.getContentResolver().registerContentObserver(
                config.getUri(),
                false,
                new SessionConfigObserver(new Handler(), config));
    }

    /**
     * Builds the countdown from the stored session timeout. For example, a timeout of 30000 ms
     * gives a 30-second countdown that ticks every 1000 ms.
     */
    public ActivityLifecycleTracker(Application app) {
        sessionStore = new DbAdapter(app.getApplicationContext());

        sessionTimeoutMs = sessionStore.getSessionTimeout();
        idleTimer = new PageCloseTimer(this, sessionTimeoutMs, tickIntervalMs);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // If there is no DataAPI instance, auto tracking counts as off for this callback and for
        // later resume and pause calls until the next start.
        if (DataAPI.getInstance() != null && DataAPI.getInstance().isAutoTrackEnable()) {
            autoTrackEnabled = DataAPI.getInstance().isAutoTrackEnable();
        } else {
            autoTrackEnabled = false;
        }

        if (!autoTrackEnabled) {
            return;
        }

        sessionStore.setInForeground(true);
        // Example: last pause at 10000, now 45000, timeout 30000. The interval is 35000, which is
        // more than 30000, so close is sent for this activity unless an open is already pending.
        // trackPageClose then sets the pending flag, so the block below sends open right away.
        final long sessionInterval = System.currentTimeMillis() - sessionStore.getLastPauseTime();
        if ((double) (sessionInterval) > sessionTimeoutMs && !sessionStore.isPendingOpen()) {
            trackPageClose(activity);
        }

        // The pending flag comes either from the close just above or from the countdown finishing.
        // Clearing it before sending keeps a later start from sending open again.
        if (sessionStore.isPendingOpen()) {
            sessionStore.setPendingOpen(false);
            trackPageOpen(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Cancelling happens before the enabled check, so a returning activity stops a countdown
        // that an earlier pause started.
        idleTimer.cancel();
        if (!autoTrackEnabled) {
            return;
        }

        trackPageView(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (!autoTrackEnabled) {
            return;
        }
        // The activity is saved before the countdown starts so that onFinish has a target. The
        // pause time stored next is what onActivityStarted compares with the timeout.
        pausedActivity = new WeakReference<>(activity);
        idleTimer.start();
        sessionStore.setLastPauseTime(System.currentTimeMillis());
        trackPageExit(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }


    /**
     * Cancels the view timer that trackPageView keyed by the activity's hash code, then sends the
     * exit event. Activities on DataAPI's ignore list get neither step. TimedTaskManager.cancel
     * waits for that timer's future, so this blocks until the timer thread has returned.
     */
    private void trackPageExit(@NonNull Activity activity) {
        if (DataAPI.getInstance() != null && DataAPI.getInstance().isAutoTrackEnable()) {
            try {
                if (!autoTrackEnabled) {
                    return;
                }

                if (DataAPI.isActivityIgnoreTrack(activity.getClass())) {
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("page_name", activity.getClass().getCanonicalName());
                jsonObject.put("forward_page_name", ViewUtils.setCurrentPageName(activity.getClass().getCanonicalName()));

                // Fields from the activity's toJson are copied into the event by
                // JsonUtils.copyWithDateFormat. A null result adds nothing.
                if (activity instanceof JsonConvertible) {
                    JSONObject json = ((JsonConvertible) activity).toJson();
                    if (null != json) {
                        JsonUtils.copyWithDateFormat(json, jsonObject);
                    }
                }

                TimedTaskManager.getInstance().cancel(String.valueOf(activity.hashCode()));
                DataAPI.getInstance().trackExitScreen(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends an open event. Unlike view and exit, it does not consult DataAPI's ignore list. A null
     * activity sends nothing.
     */
    private static void trackPageOpen(Activity activity) {
        if (DataAPI.getInstance() != null && DataAPI.getInstance().isAutoTrackEnable()) {
            try {
                if (activity == null) {
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("page_name", activity.getClass().getCanonicalName());
                jsonObject.put("forward_page_name", ViewUtils.setCurrentPageName(activity.getClass().getCanonicalName()));

                if (activity instanceof JsonConvertible) {
                    JSONObject json = ((JsonConvertible) activity).toJson();
                    if (null != json) {
                        JsonUtils.copyWithDateFormat(json, jsonObject);
                    }
                }

                DataAPI.getInstance().track("open", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Schedules a BlockingTimer keyed by the activity's hash code before sending the view event.
     * schedule cancels any timer already under that key, and trackPageExit ends this one on pause.
     */
    private void trackPageView(@NonNull Activity activity) {
        if (DataAPI.getInstance() != null && DataAPI.getInstance().isAutoTrackEnable()) {
            try {
                if (!autoTrackEnabled) {
                    return;
                }

                if (DataAPI.isActivityIgnoreTrack(activity.getClass())) {
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                String pageName = activity.getClass().getCanonicalName();
                jsonObject.put("page_name", pageName);
                jsonObject.put("forward_page_name", ViewUtils.setCurrentPageName(pageName));

                if (activity instanceof JsonConvertible) {
                    JSONObject json = ((JsonConvertible) activity).toJson();
                    if (null != json) {
                        JsonUtils.copyWithDateFormat(json, jsonObject);
                    }
                }

                TimedTaskManager.getInstance().schedule(String.valueOf(activity.hashCode()), new BlockingTimer());
                DataAPI.getInstance().trackViewScreen(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called from onActivityStarted, and from PageCloseTimer with the weakly held activity, which
     * is null once collected; in that case nothing is sent and no open becomes pending. After
     * close is sent, clearing pausedActivity makes a later onFinish do nothing until the next
     * pause.
     */
    static void trackPageClose(Activity activity) {
        if (DataAPI.getInstance() != null && DataAPI.getInstance().isAutoTrackEnable()) {
            try {
                if (activity == null) {
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("page_name", activity.getClass().getCanonicalName());
                jsonObject.put("forward_page_name", ViewUtils.setCurrentPageName(activity.getClass().getCanonicalName()));

                if (activity instanceof JsonConvertible) {
                    JSONObject json = ((JsonConvertible) activity).toJson();
                    if (null != json) {
                        JsonUtils.copyWithDateFormat(json, jsonObject);
                    }
                }

                DataAPI.getInstance().track("close", jsonObject);
                // Set only after track returns. If track throws, the catch skips this, so no open
                // becomes pending.
                sessionStore.setPendingOpen(true);

                pausedActivity = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
