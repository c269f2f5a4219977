/*
 * Observes the login response for LoginByPasswordActivity. On success with data, it records the
 * first-login event time and caches the business flag. It then either hands off to
 * ChangeMultipleActivity with the change key and closes the login screen, or stores the ticket as
 * the login and requests user info.
 */
package com.callalio.page.login

import com.callalio.bean.LoginResultBean

import android.content.Intent
import androidx.lifecycle.Observer
import com.callalio.base.ZxxkApplication
import com.callalio.bean.MultipleAccountBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.CacheUtils
import com.callalio.util.DateUtils

internal class MultipleAccountObserver(private val activity: LoginByPasswordActivity) :
    Observer<RetrofitBaseBean<MultipleAccountBean>> {
    override fun onChanged(bean: RetrofitBaseBean<MultipleAccountBean>) {
        if (bean.isSuccess) {
            bean.data?.let { data ->
                DateUtils.recordEventTime("preference_first_time_login")
                CacheUtils.putBoolean("user_is_business", data.isBusiness)
                // This branch saves no ticket and passes only changeMultipleKey on to the next
                // screen.
                if (data.changeMultiple.needChangeMultiple) {
                    activity.startActivity(Intent(activity, ChangeMultipleActivity::class.java).apply {
                        putExtra("changeMultipleKey", data.changeMultiple.changeMultipleKey)
                    })
                    activity.finish()
                } else {
                    // The ticket is kept on the activity and saved in the application before user
                    // info is requested.
                    activity.loginResultBean = LoginResultBean(data.ticket)
                    ZxxkApplication.instance.saveLogin(data.ticket, false)
                    activity.userViewModel.requestUserInfo(true)
                }
            }
        }
    }

}
