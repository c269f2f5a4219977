/*
 * Once the SMS request for the new mobile succeeds, opens code verification for the change-mobile
 * flow with the returned code key, the old-mobile key and the typed number.
 */
package com.callalio.page.login

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SmsResultBean
import kotlinx.android.synthetic.main.activity_reset_mobile_input_new.*

class ResetMobileSmsObserver(
    private val activity: ResetMobileInputNewActivity
) : Observer<RetrofitBaseBean<SmsResultBean>> {

    override fun onChanged(bean: RetrofitBaseBean<SmsResultBean>) {
        if (bean.isSuccess) {
            bean.data?.run {
                // oldMobileKey must be non-null at this point, or the !! throws.
                CheckVcodeActivity.startCheckVcodeChangeMobile(
                    CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MOBILE_NEW,
                    codeKey,
                    activity.oldMobileKey!!,
                    activity.reset_mobile_new_number.text.toString(),
                    activity
                )
            }
        }
    }
}
