/*
 * Single shared click handler: passes the clicked view to DataAutoTrackHelper, then finishes
 * ZxxkApplication's current activity, doing nothing more when none is set.
 */
package com.callalio.view

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication

internal object CloseClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        ZxxkApplication.instance.currentActivity?.run {
            finish()
        }
    }
}
