/*
 * Click handler for ResourceActivity that records the click, then routes a logged-in user to
 * MemberCenterActivity and everyone else to LoginByMobileActivity.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.main.mine.MemberCenterActivity

internal class ResourceActivityMemberClickListener(private val activity: ResourceActivity) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Login is checked on each tap, not when the listener is built.
        if (ZxxkApplication.isLogin())
            MemberCenterActivity.start(activity, 1, null, "")
        else LoginByMobileActivity.start(activity)
    }
}
