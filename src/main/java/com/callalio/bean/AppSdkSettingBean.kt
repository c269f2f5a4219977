/*
 * Holds the tracking enable flag and, when sent, a nested app id and secret.
 */
package com.callalio.bean

/**
 * 全埋点 SDK 配置
 */
data class AppSdkSettingBean(
    val enable: Boolean = false,
    val appInfo: AppInfo? = null
) {
    data class AppInfo(
        val appId: String = "",
        val secret: String = ""
    )
}
