/*
 * Records the most recently created, started or resumed BaseActivity as the current activity of
 * the ZxxkApplication passed in. Other activity types are ignored. Pause, stop, save and destroy
 * events do nothing, so a finished activity stays stored until another BaseActivity replaces it.
 */
package com.callalio.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker(private val application: ZxxkApplication) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is BaseActivity) {
            application.setCurrentActivity(activity);
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is BaseActivity) {
            application.setCurrentActivity(activity);
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Resume calls the setter only when the activity differs from the one already stored.
        if (activity is BaseActivity && application.currentActivity != activity) {
            application.setCurrentActivity(activity);
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
