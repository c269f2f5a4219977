/*
 * Handles the send-code tap on the multiple-account screen. It records the click, hides the
 * keyboard and checks the entered number with StringHelper.isMobileNumber, and asks the view model
 * for an SMS only if the check passes.
 */
package com.callalio.page.login

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.util.StringHelper
import com.callalio.util.showToast

internal class ChangeMultipleSendClickListener(private val activity: ChangeMultipleActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.hideSoftInput()
        if (!StringHelper.isMobileNumber(activity.findViewById<EditText>(R.id
                .login_mobile_number).text.toString())) {
            // An invalid number shows a toast and returns, so no SMS request is made.
            activity.showToast("手机号不正确")
            return
        }
        // The business type goes to the server twice, as its enum name and as its ordinal.
        activity.userViewModel.requestSms(CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MULTIPLE
                .name, CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MULTIPLE.ordinal,
                activity.findViewById<EditText>(R.id.login_mobile_number).text.toString())
    }
}
