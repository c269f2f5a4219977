/*
 * Requests a login SMS code from the mobile login screen after hiding the keyboard. Two checks run
 * in order first, the agreement checkbox and then the mobile-number format. Either check stops the
 * request with a toast when it fails.
 */
package com.callalio.page.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.page.login.CheckVcodeActivity.CheckVcodeBusinessType
import com.callalio.util.StringHelper
import com.callalio.util.showToast

internal class SendVcodeClickListener(private val activity: LoginByMobileActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.hideSoftInput()
        if (!activity.findViewById<CheckBox>(R.id.check_btn).isChecked) {
            activity.showToast("请先勾选页面下方的“同意《用户协议》和《隐私协议》")
            return
        }
        // This check is separate from MobileNumberWatcher's length rule. Text with 11 characters
        // can still be rejected here by StringHelper.
        if (!StringHelper.isMobileNumber(activity.findViewById<EditText>(R.id.login_mobile_number).text.toString())) {
            activity.showToast("手机号不正确")
            return
        }

        // The name and the ordinal of APP_LOGIN are both sent, the same way as in
        // BindingSendVcodeClickListener.
        activity.userViewModel.requestSms(
            CheckVcodeBusinessType.APP_LOGIN.name,
            CheckVcodeBusinessType.APP_LOGIN.ordinal,
            activity.findViewById<EditText>(R.id.login_mobile_number).text.toString()
        )
    }
}
