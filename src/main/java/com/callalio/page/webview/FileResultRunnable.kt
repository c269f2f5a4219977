package com.callalio.page.webview

import android.content.Intent
import android.webkit.WebView
import com.soldatix.client.R
import org.json.JSONObject

/** A file picked for the page: its address goes to the page's `onFilePicked` function. */
internal class FileResultRunnable(private val activity: WebSiteNoTitleActivity, private val data: Intent?) : Runnable {
    override fun run() {
        val uri = data?.data ?: return
        activity.findViewById<WebView>(R.id.platform)
            .evaluateJavascript("onFilePicked(${JSONObject.quote(uri.toString())})", null)
    }
}
