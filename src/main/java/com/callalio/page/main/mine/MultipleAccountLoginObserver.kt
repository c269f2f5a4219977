/*
 * Handles the result of a multi-account phone login. On success with data, it records the
 * first-login time, caches the business flag and refreshes the fragment's view. It then takes one
 * of two paths. If the account needs binding, it opens the binding screen with the association
 * key. Otherwise it saves the ticket as the login and requests the full user info.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.base.ZxxkApplication
import com.callalio.bean.MultipleAccountBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.login.LoginByMobileBindingActivity
import com.callalio.util.CacheUtils
import com.callalio.util.DateUtils

// 手机号多账号登录结果 Observer
internal class MultipleAccountLoginObserver(private val fragment: MineFragment) : Observer<RetrofitBaseBean<MultipleAccountBean>> {
    override fun onChanged(bean: RetrofitBaseBean<MultipleAccountBean>) {
        if (bean.isSuccess) {
            bean.data?.let { data ->
                DateUtils.recordEventTime("preference_first_time_login")
                CacheUtils.putBoolean("user_is_business", data.isBusiness)
                //登录成功后更新用户信息
                fragment.updateViewByUserInfo()
                if (data.needBind) {
                    // If the fragment has no activity, no binding screen opens and nothing else
                    // happens on this path.
                    fragment.activity?.run {
                        LoginByMobileBindingActivity.start(data.associationKey, this)
                    }
                }else {
                    // A null ticket skips saving, but user info is still requested.
                    bean.data?.ticket?.let { ZxxkApplication.instance.saveLogin(it, true) }
                    // 获取用户完整信息
                    fragment.userViewModel.requestUserInfo(true)
                }
            }
        }
    }
}
