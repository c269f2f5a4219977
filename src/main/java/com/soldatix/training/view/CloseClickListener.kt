/*
 * Records the click with the tracking helper, then finishes the activity this listener was
 * constructed with.
 */
package com.soldatix.training.view

import android.app.Activity
import android.content.Context
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class CloseClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Throws ClassCastException if the context passed to the constructor is not an Activity,
        // for example an application context.
        val activity = context as Activity
        activity.finish()
    }
}
