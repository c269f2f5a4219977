/*
 * Reacts to a logout response in WebViewActivity. It acts only on a success whose data is true: it
 * logs the application out, broadcasts the LOGOUT action locally, clears cached consent and
 * restarts at LauncherActivity.
 */
package com.callalio.page.main

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.CacheUtils

/**
 * 监听退出登录结果的Observer
 */
class LogoutObserver(private val activity: WebViewActivity) : Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(it: RetrofitBaseBean<Boolean>) {
        if (it.isSuccess) {
            // A null or false data value leaves the user logged in, even when isSuccess is true.
            if (it.data == true) {
                activity.apply {
                    // 执行退出登录
                    ZxxkApplication.instance.logout()
                    // 发送退出登录的广播
                    val intent = Intent()
                    intent.action = "com.callalio.action.BROADCAST_ACTION_LOGOUT"
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    // 将用户的取消同意信息存入缓存
                    CacheUtils.putBoolean("user_agree", false)
                    CacheUtils.putInt("agree_version", -1)
                    // 跳入启动页
                    val intent2 = Intent(this, LauncherActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK removes every activity in the current
                    // task, so Back cannot return to the logged-out web page.
                    intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    this.startActivity(intent2)
                }
            }
        }
    }
}
