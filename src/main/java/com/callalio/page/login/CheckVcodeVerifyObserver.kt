/*
 * Routes a verified SMS code to the next step. The verifyKey goes to the password reset screen or
 * to the new-number screen, depending on the activity's businessType.
 */
package com.callalio.page.login

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.VerifySmsCodeBean

internal class CheckVcodeVerifyObserver(private val activity: CheckVcodeActivity) :
        Observer<RetrofitBaseBean<VerifySmsCodeBean>> {

    override fun onChanged(bean: RetrofitBaseBean<VerifySmsCodeBean>) {
        bean.apply {
            if (this.isSuccess) {
                this.data?.apply {
                    // businessType holds an enum name. valueOf throws IllegalArgumentException if
                    // the name matches no constant, and types other than these two get no next
                    // screen.
                    when (CheckVcodeActivity.CheckVcodeBusinessType.valueOf(activity.businessType)) {
                        CheckVcodeActivity.CheckVcodeBusinessType.RESET_PASSWORD -> ResetPasswordActivity
                                .start(activity, this.verifyKey)
                        CheckVcodeActivity.CheckVcodeBusinessType.CHANGE_MOBILE -> ResetMobileInputNewActivity
                                .start(activity, this.verifyKey)
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
