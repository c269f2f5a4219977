/*
 * Handles the SMS result for the multiple-account screen: a successful result that carries data
 * opens the code check screen with type CHANGE_MULTIPLE.
 */
package com.callalio.page.login

import android.widget.EditText
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SmsResultBean

internal class ChangeMultipleSmsObserver(private val activity: ChangeMultipleActivity) : Observer<RetrofitBaseBean<SmsResultBean>> {

    override fun onChanged(bean: RetrofitBaseBean<SmsResultBean>) {
        if (bean.isSuccess) {
            val d = bean.data
            d?.apply {
                // This forwards the server's codeKey, the number now in the field and the
                // activity's changeMultipleKey. A failed result, or one with null data, does
                // nothing.
                CheckVcodeActivity.startCheckVcodeMultiple(CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MULTIPLE,
                        this.codeKey, activity.findViewById<EditText>(R.id.login_mobile_number).text
                        .toString(), activity.changeMultipleKey, activity)
            }
        }
    }
}
