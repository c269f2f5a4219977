/*
 * Click listener that tracks the click, sends signed-out users to mobile login and otherwise opens
 * MemberCenterActivity with 1, null and an empty string.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.main.mine.MemberCenterActivity

internal class MemberCenterClickListener(private val hostView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            hostView.context?.let { LoginByMobileActivity.start(it) }
            // The early return keeps users who are not logged in from reaching the member center.
            return
        }
        MemberCenterActivity.start(hostView.context, 1, null, "")
    }
}
