/*
 * After each page finishes loading, shows the ll_revert layout half a second later, but only when
 * the activity's mPageChecker is true.
 */
package com.callalio.page.main

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.soldatix.client.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Web网页是否加载完成的监听器
 */
class WebViewPageFinishedClient(private val activity: WebViewActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.apply {
            when (mPageChecker) {
                // The coroutine runs on the main dispatcher, so the view lookup happens on the UI
                // thread, and delay suspends without blocking that thread.
                true -> GlobalScope.launch(Dispatchers.Main) {
                    delay(500)
                    findViewById<RelativeLayout>(R.id.ll_revert).visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
    }
}
