/*
 * Click handler that applies the same login checks as the join button. It then asks the live view
 * model to load the live status for the activity's course id.
 */
package com.soldatix.training.page.live

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.util.ToastHelper
import com.callalio.util.c.UserCache

class SubmitClickListener(private val activity: TrainingLiveDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            LoginByMobileActivity.start(activity)
        } else if (UserCache.getUserInfo() == null) {
            ToastHelper.showToast(activity, "请先登录")
        } else {
            // This line is only reached when the user is logged in and their user info is cached.
            activity.getLiveViewModel().loadLiveStatus(activity.getCourseId())
        }
    }
}
