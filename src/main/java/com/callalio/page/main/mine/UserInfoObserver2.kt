/*
 * After a successful user-info fetch with data, serializes it through JsonUtil with
 * UserInfoTypeToken4's type into the cache under user_info, then sends a local login broadcast so
 * receivers can reload. If the fragment is detached, the cache is still written but no broadcast
 * goes out.
 */
package com.callalio.page.main.mine

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserInfoBean
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil

internal class UserInfoObserver2(private val memberFragment: MonthMemberFragment): Observer<RetrofitBaseBean<UserInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<UserInfoBean>) {
        if (bean.isSuccess && bean.data != null) {
            CacheUtils.putString(
                "user_info",//缓存用户信息
                JsonUtil.toJson(
                    bean.data,
                    UserInfoTypeToken4().type
                )
            )
            memberFragment.activity?.let {
                LocalBroadcastManager
                    .getInstance(it)
                    .sendBroadcast(
                        Intent("com.callalio.action.BROADCAST_ACTION_LOGIN")
                    )
            }
        }
    }
}
