/*
 * Builds a load-failed view that runs a retry block when tapped, starts a third-party platform
 * user-info request that authorizes first and passes the callback to its listener, and reads the
 * device's Android ID. The functions share no state.
 */
package com.callalio.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import com.soldatix.client.R
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 通用工具：加载失败视图、第三方登录授权、客户端标识
 */
object CommonUtils {

    val instance: CommonUtils
        get() = this

    /**
     * 加载失败时显示的视图，点击重试
     */
    fun createEmptyView(inflater: LayoutInflater, retry: () -> Unit): View {
        // Inflated with no parent and not attached, so the caller decides where the returned view
        // goes.
        val view = inflater.inflate(R.layout.layout_load_failed, null, false)
        view.setOnClickListener(RetryClickListener(retry))
        return view
    }

    /**
     * 第三方平台授权并获取用户信息，成功时把平台返回的用户信息交给 callback
     */
    fun thirdPartyLogin(activity: Activity, platform: SHARE_MEDIA, callback: (Map<String, String>) -> Unit) {
        val config = UMShareConfig()
        // Authorizes before fetching the user info on every call.
        config.isNeedAuthOnGetUserInfo(true)
        // The config is set on the API before getPlatformInfo, so that request authorizes first.
        UMShareAPI.get(activity).setShareConfig(config)
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, UMShareAuthListener(callback))
    }

    /**
     * 本机的客户端标识（Android ID），为空时返回空串
     */
    @SuppressLint("HardwareIds")
    fun getClientId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
