package com.callalio.page.webview

import com.callalio.util.Constants
import android.webkit.WebView
import com.soldatix.client.R

/** After a login the page asked for: the new ticket goes into the cookies and the page reloads. */
internal class LoginResultRunnable(private val activity: WebSiteNoTitleActivity) : Runnable {
    override fun run() {
        activity.synCookies(Constants.serverUrl("https://m.site.example"))
        activity.findViewById<WebView>(R.id.platform).reload()
    }
}
