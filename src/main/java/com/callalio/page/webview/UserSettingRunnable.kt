package com.callalio.page.webview

import android.webkit.WebView
import com.callalio.bean.UserSettingBean
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R

/**
 * Answers the page's getUserSetting: the cached stage/subject setting (or null) goes to the
 * page's `onUserSetting` function.
 */
internal class UserSettingRunnable(private val jsInterface: WebSiteNoTitleActivity.JsInterface) : Runnable {
    override fun run() {
        val activity = jsInterface.activity ?: return
        val setting: UserSettingBean? = UserCache.getUserSetting()
        val json = if (setting == null) "null" else JsonUtil.toJson(setting, object : TypeToken<UserSettingBean>() {}.type)
        activity.findViewById<WebView>(R.id.platform).evaluateJavascript("onUserSetting($json)", null)
    }
}
