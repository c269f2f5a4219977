/*
 * Share button handler: after tracking the click, it sends users who are not logged in to the
 * mobile login screen and returns. Logged-in users go on to requestShareInfo.
 */
package com.soldatix.training.page.live

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity

internal class ShareClickListener(val activity: TrainingLiveDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)

        if (!ZxxkApplication.isLogin()) {

            LoginByMobileActivity.start(activity)
            return
        }
        activity.requestShareInfo()
    }
}
