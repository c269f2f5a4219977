/*
 * Validates and submits a new password. It checks the length, then that both fields match, and
 * only then sends ResetPasswordBody with the activity's verifyKey.
 */
package com.callalio.page.login

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.ResetPasswordBody
import com.callalio.util.showToast

internal class ResetPasswordSubmitListener(private val activity: ResetPasswordActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The length is counted in characters. For example, 5 fails, 6 and 20 pass, and 21 fails.
        val index = activity.findViewById<EditText>(R.id.reset_password_new_password).text.toString().length
        if (index < 6 || index > 20) {
            activity.showToast("密码长度只能为6到20位")
            return
        }
        // A mismatch is checked only after the length check passes. Each failure shows a toast and
        // returns without a request.
        if (activity.findViewById<EditText>(R.id.reset_password_new_password).text.toString() != activity
                .findViewById<EditText>(R.id.reset_password_new_password_again).text.toString()) {
            activity.showToast("两次输入密码不一致")
            return
        }
        // verifyKey!! throws if the key is null, so the screen must have received one.
        val body = ResetPasswordBody(activity.findViewById<EditText>(R.id.reset_password_new_password)
                .text.toString(), activity.verifyKey!!)
        activity.userViewModel.requestResetPassword(body)
        activity.hideSoftInput()
    }
}
