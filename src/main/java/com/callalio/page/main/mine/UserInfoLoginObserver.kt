/*
 * Completes a login for MineFragment when a response succeeds with user data. A user without a
 * mobile number is sent to bind one. Otherwise the user is cached as JSON, and a login action is
 * broadcast locally.
 */
package com.callalio.page.main.mine

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserInfoBean
import com.callalio.page.login.ResetMobileInputNewActivity
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.showToast

/*
 *   desc   :登录监听
 */
internal class UserInfoLoginObserver(private val fragment: MineFragment) : Observer<RetrofitBaseBean<UserInfoBean>> {

    override fun onChanged(userInfoBeanRetrofitBaseBean: RetrofitBaseBean<UserInfoBean>?) {
        if (userInfoBeanRetrofitBaseBean!!.isSuccess) {
            val data = userInfoBeanRetrofitBaseBean.data ?: return
            // If the fragment has no activity, nothing is cached or broadcast.
            fragment.activity?.run {
                if (data.mobile.isNullOrBlank()) {
                    // 未绑定手机号，不能登录
                    this.showToast("请先绑定手机号才能登录")
                    ResetMobileInputNewActivity.start(this, "")
                    // Because run is inline, this return leaves onChanged itself and skips the
                    // cache write and the broadcast.
                    return
                }

                CacheUtils.putString("user_info",
                        JsonUtil.toJson(userInfoBeanRetrofitBaseBean.data, UserInfoSaveTypeToken().type))

                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_LOGIN"))
            }
        }

    }
}
