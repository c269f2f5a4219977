/*
 * Handles the SMS result on the forgot-password screen: on success with data it opens the code
 * check screen for RESET_PASSWORD.
 */
package com.callalio.page.login

import android.widget.EditText
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SmsResultBean

internal class ForgetPasswordSmsObserver(private val activity: ForgetPasswordInputMobileActivity) : Observer<RetrofitBaseBean<SmsResultBean>> {

    override fun onChanged(bean: RetrofitBaseBean<SmsResultBean>) {
        bean.apply {
            if (this.isSuccess) {
                data?.apply {
                    // The server's codeKey and the number now in the field are forwarded. The
                    // number is read at result time, so edits made during the request are what get
                    // passed.
                    CheckVcodeActivity.startCheckVcodeCommon(CheckVcodeActivity.CheckVcodeBusinessType.RESET_PASSWORD,
                            this.codeKey, activity.findViewById<EditText>(R.id.forget_password_mobile)
                            .text.toString(), activity)
                }
            }
        }
    }
}
