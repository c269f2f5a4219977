/*
 * Switches from mobile login to password login by starting LoginByPasswordActivity and finishing
 * the current screen, so Back does not return to it.
 */
package com.callalio.page.login

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * [LoginByMobileActivity]中密码登录点击事件
 */
internal class PasswordLoginClickListener(private val activity: LoginByMobileActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        LoginByPasswordActivity.start(activity)
        activity.finish()
    }

}
