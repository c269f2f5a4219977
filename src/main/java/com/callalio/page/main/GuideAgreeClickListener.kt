/*
 * Handles the agree button on the guide screen. It grants privacy consent to the location and
 * statistics SDKs, runs the activity's push, key and HTTP setup, and caches acceptance with the
 * current versionCode. It then opens MainActivity and closes the guide.
 */
package com.callalio.page.main

import android.content.Intent
import android.view.View
import com.amap.api.location.AMapLocationClient
import com.baidu.mobstat.StatService
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.CacheUtils

/**
 * 同意协议 --> 进入首页的监听器
 */
class GuideAgreeClickListener(private val activity: GuideActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // 初始化高德地图定位功能的隐私政策
        AMapLocationClient.updatePrivacyAgree(activity.mContext, true)
        AMapLocationClient.updatePrivacyShow(activity.mContext, true, true)
        // 初始化百度统计的隐私政策
        StatService.setAuthorizedState(activity, true)
        StatService.autoTrace(activity)
        // 更新推送服务
        activity.initPushService()
        // 替换debug密钥
        activity.setDebugAppKey()
        // 替换http主地址
        activity.setHttpBaseUrl()
        // 替换http域名
        activity.setHttpPackageName()
        // 将用户的同意协议信息存入缓存
        CacheUtils.putBoolean("user_agree", true)
        // This cached versionCode is the value AgreementVersionObserver2 later compares against
        // the server's agreement id.
        CacheUtils.putInt("agree_version", activity.versionCode)
        // Consent and setup run before startActivity, so they are done by the time MainActivity
        // starts. finish removes the guide from the back stack.
        activity.apply {
            val intent = Intent(activity.mContext, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
