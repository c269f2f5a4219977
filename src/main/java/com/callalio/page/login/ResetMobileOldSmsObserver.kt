/*
 * Handles the old-number SMS result: success with data opens the code check screen for
 * CHANGE_MOBILE.
 */
package com.callalio.page.login

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SmsResultBean

internal class ResetMobileOldSmsObserver(private val activity: ResetMobileVerifyOldActivity) : Observer<RetrofitBaseBean<SmsResultBean>> {

    override fun onChanged(bean: RetrofitBaseBean<SmsResultBean>) {
        if (bean.isSuccess) {
            val d = bean.data
            d?.apply {
                // The server's codeKey is passed together with the stored mobile, which must be
                // non-null here.
                CheckVcodeActivity.startCheckVcodeAlt(CheckVcodeActivity
                        .CheckVcodeBusinessType.CHANGE_MOBILE, this.codeKey, activity.mobile!!, activity)
            }
        }
    }
}
