/*
 * After a successful SMS request from the binding screen, opens CheckVcodeActivity as APP_LOGIN.
 * It passes the returned code key, the typed number and the activity's association key.
 */
package com.callalio.page.login

import android.widget.EditText
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SmsResultBean
import com.callalio.page.login.CheckVcodeActivity.CheckVcodeBusinessType

internal class SmsResultObserver(private val activity: LoginByMobileBindingActivity) :
    Observer<RetrofitBaseBean<SmsResultBean>> {
    override fun onChanged(bean: RetrofitBaseBean<SmsResultBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                CheckVcodeActivity.startCheckVcodeWithAssociation(
                    CheckVcodeBusinessType.APP_LOGIN,
                    it.codeKey,
                    activity.findViewById<EditText>(R.id.binding_mobile_number).text.toString(),
                    activity.associationKey,
                    activity
                )
            }
        }
    }
}
