/*
 * Opens a user search scoped to the profile being viewed, passing its userId and userName, with a
 * fade transition.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class UserInfoSearchClickListener(private val activity: UserInfoPageActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // Taps before the activity reports its user info as initialised do nothing, because
        // userPageInfo is read next.
        if (!activity.isUserInfoInit()) {
            return
        }
        UserSearchActivity.launchByUserId(activity, activity.userPageInfo.userId, activity.userPageInfo.userName)
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
