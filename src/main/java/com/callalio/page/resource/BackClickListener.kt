/*
 * Handles the back click of ResourceListActivity after reporting the click to the tracking helper.
 * An open popupWindow is dismissed instead of leaving the page. A popup that exists but is closed
 * lets the activity finish. With no popup at all, the soft keyboard is hidden and the activity
 * finishes with a fade transition.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class BackClickListener(private val activity: ResourceListActivity): View.OnClickListener{
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        val popupWindow = activity.popupWindow
        if (popupWindow != null) {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            } else {
                activity.finish()
            }
        } else {
            activity.hideSoftInput()
            activity.finish()
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }
}
