/*
 * Reports the click to auto-tracking and then calls the activity's shareAction on every tap.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class VideoRefreshClickListener(private val activity: ResourceVideoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.shareAction()
    }

}
