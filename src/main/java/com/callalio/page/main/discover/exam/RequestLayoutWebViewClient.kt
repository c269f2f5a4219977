package com.callalio.page.main.discover.exam

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

// Re-lays out the host view once the page content has loaded
internal class RequestLayoutWebViewClient(private val view: View) : WebViewClient() {
    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        // Runs after the default handling, asking the host view to measure and lay out again.
        view.requestLayout()
    }
}
