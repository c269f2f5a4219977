/*
 * Sends a praise request for the current video's softId through the view model when the user is
 * logged in, and otherwise opens the mobile login screen. The click is reported to auto-tracking
 * first.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.bean.PraisePostBody
import com.callalio.page.login.LoginByMobileActivity

internal class VideoPraiseClickListener(private val activity: ResourceVideoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (ZxxkApplication.isLogin()) {
            activity.resourceViewModel.submitPraise(PraisePostBody(activity.softId))
        } else {
            LoginByMobileActivity.start(activity)
        }
    }

}
