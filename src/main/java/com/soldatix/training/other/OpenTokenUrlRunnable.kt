/*
 * Loads the invite-friend page into the platform WebView, adding the Android OS marker and the
 * current training token as query parameters.
 */
package com.soldatix.training.other

import android.webkit.WebView
import com.soldatix.client.R
import com.soldatix.training.util.AppConfig
import com.callalio.base.ZxxkApplication
import com.callalio.page.webview.WebSiteNoTitleActivity

internal class OpenTokenUrlRunnable(private val activity: WebSiteNoTitleActivity) : Runnable {
    override fun run() {
        activity.findViewById<WebView>(R.id.platform).loadUrl(AppConfig.INVITE_FRIEND_URL + "?os=ANDROID&token=" + ZxxkApplication.trainToken())
    }
}
