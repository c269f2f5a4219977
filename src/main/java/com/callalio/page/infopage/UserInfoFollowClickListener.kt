/*
 * Calls the activity's shareAction when the control is tapped, after the click is recorded for
 * auto-tracking.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class UserInfoFollowClickListener(private val activity: UserInfoPageActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.shareAction()
    }
}
