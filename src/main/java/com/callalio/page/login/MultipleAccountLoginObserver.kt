/*
 * Reacts to the multiple-account login response. Success with data records the first-login time
 * and caches the business flag. It then opens binding when needed, or sets RESULT_OK, stores the
 * ticket and requests user info. Anything else is dropped without feedback.
 */
package com.callalio.page.login

import android.app.Activity
import androidx.lifecycle.Observer
import com.callalio.base.ZxxkApplication
import com.callalio.bean.MultipleAccountBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.DateUtils
import com.callalio.util.CacheUtils

internal class MultipleAccountLoginObserver(private val activity: LoginByMobileActivity)
    : Observer<RetrofitBaseBean<MultipleAccountBean>> {
    override fun onChanged(bean: RetrofitBaseBean<MultipleAccountBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                DateUtils.recordEventTime("preference_first_time_login")
                CacheUtils.putBoolean("user_is_business", it.isBusiness)
                if (it.needBind) {
                    LoginByMobileBindingActivity.start(it.associationKey, activity)
                } else {
                    activity.setResult(Activity.RESULT_OK)

                    // A null ticket skips saveLogin, but requestUserInfo below still runs.
                    bean.data?.ticket?.let { ticket ->
                        ZxxkApplication.instance.saveLogin(ticket, true)
                    }
                    activity.userViewModel.requestUserInfo(true)
                }
            }
        }
    }
}
