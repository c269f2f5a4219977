/*
 * Click handler that gates joining the live on login. Logged-out users are sent to mobile login,
 * and a toast is shown when no cached user info exists. Otherwise the user's id and name are
 * copied into the activity.
 */
package com.soldatix.training.page.live

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.util.ToastHelper
import com.callalio.util.c.UserCache

class JoinLiveClickListener(private val activity: TrainingLiveDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            LoginByMobileActivity.start(activity)
        } else if (UserCache.getUserInfo() == null) {
            ToastHelper.showToast(activity, "请先登录")
        } else {
            activity.setUserId(UserCache.getUserInfo()!!.userId.toString())
            activity.setUserName(UserCache.getUserInfo()!!.userName)
            activity.setJoinEnabled(true)
            // The join flag is set before the video view is refreshed from the activity's current
            // live period.
            activity.setLiveVideoView(activity.getLiveVideoPeriod())
        }
    }
}
