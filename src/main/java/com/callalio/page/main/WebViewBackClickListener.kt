/*
 * Back button handler for WebViewActivity. When the application allows web back navigation it
 * delegates to handleBack; otherwise it clears cached consent and restarts at LauncherActivity in
 * a new task.
 */
package com.callalio.page.main

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.util.CacheUtils

/**
 * 通用WEB页的点击监听器
 */
class WebViewBackClickListener(private val activity: WebViewActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        when (ZxxkApplication.isWebBackEnabled()) {
            true -> activity.handleBack()
            else -> {
                // 将用户的取消同意信息存入缓存
                CacheUtils.putBoolean("user_agree", false)
                // Uses the same -1 marker and task-clearing restart as LogoutObserver, but without
                // logging out or broadcasting.
                CacheUtils.putInt("agree_version", -1)
                // 跳入启动页
                val intent = Intent(activity, LauncherActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
        }
    }
}
