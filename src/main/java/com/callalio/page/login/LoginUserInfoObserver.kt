/*
 * Handles the user-info response that follows a successful login. A user without a mobile number
 * is told to bind one and sent to ResetMobileInputNewActivity. Otherwise the info is cached, the
 * ticket saved, a login broadcast sent and the screen closed with RESULT_OK. Failed responses and
 * null data are ignored.
 */
package com.callalio.page.login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserInfoBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.showToast

/**
 * 登录成功后获取的用户信息
 */
class LoginUserInfoObserver(
    private val activity: LoginByPasswordActivity
) : Observer<RetrofitBaseBean<UserInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<UserInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.run {
                if (mobile.isNullOrBlank()) {
                    activity.showToast("请先绑定手机号才能登录")
                    // Kept on the activity so its change-mobile receiver can cache this info once
                    // the number is bound.
                    activity.userInfoBean = this
                    activity.hideSoftInput()
                    ResetMobileInputNewActivity.start(activity, "")
                } else {
                    //存储个人信息到本地
                    CacheUtils.putString("user_info", JsonUtil.toJson(bean.data, UserInfoTypeToken().type))
                    //发送登录成功标记给上一个页面
                    activity.setResult(Activity.RESULT_OK)
                    ZxxkApplication.instance
                        .saveLogin(activity.loginResultBean.ticket, true)
                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_LOGIN"))
                    activity.hideSoftInput()
                    activity.finish()
                }
            }
        }
    }
}
