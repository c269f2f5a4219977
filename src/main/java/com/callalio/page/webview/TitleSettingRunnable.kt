package com.callalio.page.webview

import android.view.View
import com.callalio.bean.H5TitleSetting
import com.soldatix.client.R

/** Shows or hides the native title bar as the page asks (setTitleEnable). */
internal class TitleSettingRunnable(
    private val jsInterface: WebSiteNoTitleActivity.JsInterface,
    private val setting: H5TitleSetting?
) : Runnable {
    override fun run() {
        val activity = jsInterface.activity ?: return
        activity.findViewById<View>(R.id.webView_title_RL_top).visibility =
            if (setting?.enable == false) View.GONE else View.VISIBLE
    }
}
