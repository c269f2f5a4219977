package com.callalio.page.webview

import android.view.View
import android.webkit.WebView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/** Back button: one page back in the web view, or leaves the screen at its first page. */
internal class BackClickListener(private val activity: WebSiteNoTitleActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        val webView = activity.findViewById<WebView>(R.id.platform)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            activity.finish()
        }
    }
}
