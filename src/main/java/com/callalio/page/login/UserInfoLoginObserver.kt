/*
 * Completes mobile login once user info arrives. A user with no mobile number gets a toast and the
 * reset-mobile screen. Otherwise the info is cached as JSON, the result is set to OK and a local
 * login broadcast is sent. The activity finishes on both paths.
 */
package com.callalio.page.login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserInfoBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.showToast

internal class UserInfoLoginObserver(private val activity: LoginByMobileActivity) : Observer<RetrofitBaseBean<UserInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<UserInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                // isNullOrBlank treats null, empty and whitespace-only numbers the same, so "  "
                // takes this path.
                if (it.mobile.isNullOrBlank()) {
                    activity.showToast("请先绑定手机号才能登录")
                    ResetMobileInputNewActivity.start(activity, "")
                    activity.finish()
                } else {
                    // The type token gives Gson the full UserInfoBean type for serialising.
                    CacheUtils.putString("user_info",
                            JsonUtil.toJson(bean.data, UserInfoTypeToken3().type))
                    activity.setResult(Activity.RESULT_OK)
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_LOGIN"))
                    activity.finish()
                }
            }
        }
    }
}
