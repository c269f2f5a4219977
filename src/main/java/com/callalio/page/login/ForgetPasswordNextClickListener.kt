/*
 * Next-step handler on the forgot-password screen: it requests an SMS of type RESET_PASSWORD for
 * the number typed in the field.
 */
package com.callalio.page.login

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ForgetPasswordNextClickListener(private val activity: ForgetPasswordInputMobileActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The number is sent without a format check in this handler. The type is passed as its
        // name and as its ordinal.
        activity.userViewModel.requestSms(CheckVcodeActivity.CheckVcodeBusinessType.RESET_PASSWORD
                .name, CheckVcodeActivity.CheckVcodeBusinessType.RESET_PASSWORD.ordinal,
                activity.findViewById<EditText>(R.id.forget_password_mobile).text.toString())
    }
}
