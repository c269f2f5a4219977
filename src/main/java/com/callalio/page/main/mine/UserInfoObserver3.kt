/*
 * On a successful response with data, caches the user info as JSON under "user_info", then sends a
 * local login broadcast through the fragment's activity.
 */
package com.callalio.page.main.mine

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserInfoBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils

/**
 * 处理用户信息的获取结果
 */
internal class UserInfoObserver3(
    private val fragment: SeniorMemberFragment
) : Observer<RetrofitBaseBean<UserInfoBean>> {

    override fun onChanged(t: RetrofitBaseBean<UserInfoBean>?) {
        t?.run {
            if (isSuccess) {
                data?.also { userInfoBean ->
                    CacheUtils.putString("user_info", JsonUtil.toJson(userInfoBean, UserInfoTypeToken5().type))
                    // If the fragment has no activity, the cache is still updated but no broadcast
                    // goes out.
                    fragment.activity?.let {
                        LocalBroadcastManager.getInstance(it)
                            .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_LOGIN"))
                    }
                }
            }
        }
    }
}
