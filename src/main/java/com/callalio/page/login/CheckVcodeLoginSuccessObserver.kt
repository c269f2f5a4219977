/*
 * Ends a login once user info arrives. It caches the info as JSON, sets RESULT_OK, tells the app
 * by local broadcast that a login happened, and closes the code screen.
 */
package com.callalio.page.login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserInfoBean
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil

internal class CheckVcodeLoginSuccessObserver(private val activity: CheckVcodeActivity) :
        Observer<RetrofitBaseBean<UserInfoBean>> {

    override fun onChanged(bean: RetrofitBaseBean<UserInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.apply {
                // The generic type for Gson comes from UserInfoTypeToken2, so the whole bean is
                // stored under user_info.
                CacheUtils.putString("user_info", JsonUtil.toJson(bean.data, UserInfoTypeToken2().type))
                activity.setResult(Activity.RESULT_OK)
                // The result is set and the cache is written before the broadcast and finish, so
                // receivers can already read the stored user info.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                        Intent("com.callalio.action.BROADCAST_ACTION_LOGIN"))
                activity.finish()
            }
        }
    }
}
