/*
 * On tap, asks the binding activity's user view model to send an SMS code to whatever is in the
 * binding number field, tagged with the APP_LOGIN business type.
 */
package com.callalio.page.login

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.page.login.CheckVcodeActivity.CheckVcodeBusinessType

/**
 * 绑定手机界面中发送验证码点击事件
 */
internal class BindingSendVcodeClickListener(private val activity: LoginByMobileBindingActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Both the enum name and its ordinal are sent, so reordering the CheckVcodeBusinessType
        // constants changes the second value.
        activity.userViewModel.requestSms(
            CheckVcodeBusinessType.APP_LOGIN.name,
            CheckVcodeBusinessType.APP_LOGIN.ordinal,
            activity.findViewById<EditText>(R.id.binding_mobile_number).text.toString()
        )
    }
}
