/*
 * Does the same work as MultipleAccountLoginObserver. On a successful login with data, it stamps
 * the first-login time, caches whether the user is a business account and updates the fragment's
 * view. It then either opens the binding screen when needBind is set, or stores the returned
 * ticket and fetches the complete user info.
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
internal class MultipleAccountLoginObserverAlt(private val fragment: MineFragment) : Observer<RetrofitBaseBean<MultipleAccountBean>> {
    override fun onChanged(bean: RetrofitBaseBean<MultipleAccountBean>) {
        if (bean.isSuccess) {
            bean.data?.let { data ->
                DateUtils.recordEventTime("preference_first_time_login")
                CacheUtils.putBoolean("user_is_business", data.isBusiness)
                //登录成功后更新用户信息
                fragment.updateViewByUserInfo()
                if (data.needBind) {
                    // Without an attached activity, the binding screen is skipped.
                    fragment.activity?.run {
                        LoginByMobileBindingActivity.start(data.associationKey, this)
                    }
                }else {
                    // When the ticket is null, nothing is saved, yet the user info request still
                    // goes out.
                    bean.data?.ticket?.let { ZxxkApplication.instance.saveLogin(it, true) }
                    // 获取用户完整信息
                    fragment.userViewModel.requestUserInfo(true)
                }
            }
        }
    }
}
