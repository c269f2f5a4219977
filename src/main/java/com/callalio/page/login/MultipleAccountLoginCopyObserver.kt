/*
 * Handles the multiple-account login result on the mobile login screen. On success with data, it
 * records the first-login time and caches the business flag. It then either opens the binding
 * screen or sets the result to OK, saves the ticket and requests user info. Failed or empty
 * responses are ignored.
 */
package com.callalio.page.login

import android.app.Activity
import androidx.lifecycle.Observer
import com.callalio.base.ZxxkApplication
import com.callalio.bean.MultipleAccountBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.DateUtils
import com.callalio.util.CacheUtils

internal class MultipleAccountLoginCopyObserver(private val activity: LoginByMobileActivity)
    : Observer<RetrofitBaseBean<MultipleAccountBean>> {
    override fun onChanged(bean: RetrofitBaseBean<MultipleAccountBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                DateUtils.recordEventTime("preference_first_time_login")
                CacheUtils.putBoolean("user_is_business", it.isBusiness)
                // When needBind is set, the association key goes to the binding screen and the
                // activity result stays unset.
                if (it.needBind) {
                    LoginByMobileBindingActivity.start(it.associationKey, activity)
                } else {
                    activity.setResult(Activity.RESULT_OK)

                    // A null ticket skips saving the login, but the user info is still requested.
                    bean.data?.ticket?.let { ticket ->
                        ZxxkApplication.instance.saveLogin(ticket, true)
                    }
                    activity.userViewModel.requestUserInfo(true)
                }
            }
        }
    }
}
