/*
 * Sends the typed username and password to the view model when login is clicked.
 */
package com.callalio.page.login

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.LoginByUserNameBody
import kotlinx.android.synthetic.main.activity_login_password.*

class LoginClickListener(
    private val activity: LoginByPasswordActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Both fields are read at click time, and the only length gate is the button's enabled
        // state set by the text watchers.
        activity.hideSoftInput()
        // 获得输入框内容
        activity.userViewModel.requestUserNameLogin(LoginByUserNameBody(
            activity.login_password_username.text.toString(),
            activity.login_password_password.text.toString()
        ))
    }
}
