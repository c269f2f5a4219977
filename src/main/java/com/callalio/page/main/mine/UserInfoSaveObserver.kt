/*
 * When a user-info response succeeds with data, it caches the bean as JSON under "user_info" and
 * then sends a local login broadcast through the fragment's activity. If the fragment has no
 * activity, the data is still cached but no broadcast is sent.
 */
package com.callalio.page.main.mine

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserInfoBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils

class UserInfoSaveObserver(private val owner: AssetsExchangeFragment) : Observer<RetrofitBaseBean<UserInfoBean>> {

    override fun onChanged(bean: RetrofitBaseBean<UserInfoBean>) {
        if (bean.isSuccess && bean.data != null) {
            CacheUtils.putString(
                "user_info",
                JsonUtil.toJson(
                    bean.data,
                    UserInfoTypeToken().type
                )
            )
            owner.activity?.let {
                LocalBroadcastManager.getInstance(it)
                    .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_LOGIN"))
            }
        }
    }
}
