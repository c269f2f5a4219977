/*
 * Routes the launcher's message. msgToMain runs the same consent and setup steps as the guide's
 * agree button and opens MainActivity, while msgToGuide opens GuideActivity. In both cases the
 * launcher then finishes.
 */
package com.callalio.page.main

import android.content.Intent
import android.os.Handler
import android.os.Message
import com.amap.api.location.AMapLocationClient
import com.baidu.mobstat.StatService

/**
 * 启动页根据消息跳转的Handler
 */
class LauncherHandler(private val activity: LauncherActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        var intent: Intent? = null
        when (msg.what) {
            // The what codes are read from the activity, so the sender must post the values that
            // this activity holds.
            activity.msgToMain -> {
                // 初始化高德地图定位功能的隐私政策
                AMapLocationClient.updatePrivacyAgree(activity.mContext, true)
                AMapLocationClient.updatePrivacyShow(activity.mContext, true, true)
                // 初始化百度统计的隐私政策
                StatService.setAuthorizedState(activity.mContext, true)
                StatService.autoTrace(activity.mContext)
                // 替换debug密钥
                activity.setDebugAppKey()
                // 替换http主地址
                activity.setHttpBaseUrl()
                // 替换http域名
                activity.setHttpPackageName()
                // 更新推送服务
                activity.initPushService()
                // 跳入首页
                intent = Intent(activity.mContext, MainActivity::class.java)
            }
            activity.msgToGuide -> {
                // 跳入引导页
                intent = Intent(activity.mContext, GuideActivity::class.java)
            }
        }
        // finish runs for both routes, so the launcher does not stay in the back stack beneath the
        // next screen.
        activity.apply {
            startActivity(intent)
            finish()
        }
    }
}
