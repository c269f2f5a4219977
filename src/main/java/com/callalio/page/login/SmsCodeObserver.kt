/*
 * After a successful SMS request, opens the code-check screen for app login with the returned code
 * key and the number currently in the login field; failures and null data do nothing.
 */
package com.callalio.page.login

import android.widget.EditText
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SmsResultBean

internal class SmsCodeObserver(private val activity: LoginByMobileActivity) : Observer<RetrofitBaseBean<SmsResultBean>> {
    override fun onChanged(bean: RetrofitBaseBean<SmsResultBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                CheckVcodeActivity.startCheckVcode(CheckVcodeActivity.CheckVcodeBusinessType.APP_LOGIN, it.codeKey,
                        activity.findViewById<EditText>(R.id.login_mobile_number).text.toString(), activity)
            }
        }
    }
}
