/*
 * On a click in ResourceVideoActivity, logs the view through the tracking helper. It then opens
 * the member center with 2 when the user is logged in, or the mobile login screen otherwise.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.main.mine.MemberCenterActivity

internal class MemberCenterVideoClickListener(private val activity: ResourceVideoActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (ZxxkApplication.isLogin()) {
            MemberCenterActivity.start(activity, 2, null, "")
        } else {
            LoginByMobileActivity.start(activity)
        }
    }
}
