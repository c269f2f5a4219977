/*
 * Close button handler for the code check screen: it records the click, hides the keyboard and
 * finishes the activity.
 */
package com.callalio.page.login

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class CheckVcodeCloseListener(private val activity: CheckVcodeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.hideSoftInput()
        activity.finish()
    }
}
