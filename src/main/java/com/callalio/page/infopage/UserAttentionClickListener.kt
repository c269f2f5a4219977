/*
 * Reports the click, then opens TaAttentionActivity for the shown user's userId, and does nothing
 * while isUserInfoInit() returns false.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class UserAttentionClickListener(private val activity: UserInfoPageActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!activity.isUserInfoInit()) {
            return
        }
        TaAttentionActivity.start(activity, activity.userPageInfo.userId)
    }
}
