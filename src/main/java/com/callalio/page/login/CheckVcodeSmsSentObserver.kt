/*
 * Handles a resent SMS on the code check screen. Success stores the new codeKey and restarts a
 * 60-second countdown, while failure shows a toast.
 */
package com.callalio.page.login

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SmsResultBean
import com.callalio.util.showToast

internal class CheckVcodeSmsSentObserver(private val activity: CheckVcodeActivity) :
        Observer<RetrofitBaseBean<SmsResultBean>> {

    override fun onChanged(bean: RetrofitBaseBean<SmsResultBean>) {
        bean.apply {
            if (this.isSuccess) {
                data?.apply {
                    // The newest codeKey replaces the old one. countdownSeconds has to be set
                    // before startCountdown begins counting down from it.
                    activity.codeKey = this.codeKey
                    activity.countdownSeconds = 60
                    activity.startCountdown()
                }
            } else {
                activity.showToast("验证码发送失败")
            }
        }
    }
}
