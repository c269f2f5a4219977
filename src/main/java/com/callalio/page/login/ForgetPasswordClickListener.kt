/*
 * Opens the mobile-number entry step of password reset on click, after reporting the click to the
 * tracking helper.
 */
package com.callalio.page.login

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class ForgetPasswordClickListener(
    private val activity: LoginByPasswordActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        //重置密码时输入手机号
        ForgetPasswordInputMobileActivity.start(activity)
    }
}
