package com.callalio.page.webview

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps links inside the screen's web view and tells the page handle when a page has loaded.
 */
internal class WebClientImpl(private val activity: WebSiteNoTitleActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (url != null) {
            activity.pageHandle?.onPageFinished(url)
        }
    }
}
