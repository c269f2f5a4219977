/*
 * Adapts a web activity for the training-school page: it hides the native title bar and exposes a
 * script bridge named Android, through which the page can close the activity or recolor the top
 * spacer view. Each bridge call posts its work to the UI thread and does nothing if no activity is
 * attached.
 */
package com.soldatix.training.other

import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.RelativeLayout
import com.soldatix.client.R
import com.callalio.page.webview.WebPageHandle

class TrainingSchoolServiceWebHandle : WebPageHandle() {
    override fun handle() {
        getWebActivity()?.also { activity ->
            activity.findViewById<WebView>(R.id.platform).addJavascriptInterface(TrainingSchoolJsInterface(), "Android")
            activity.findViewById<RelativeLayout>(R.id.webView_title_RL_top).visibility = View.GONE
        }
    }

    inner class TrainingSchoolJsInterface {
        @JavascriptInterface
        @Suppress("UNUSED")
        fun close() {
            getWebActivity()?.also { activity ->
                activity.runOnUiThread(FinishActivityRunnable(activity))
            }
        }

        @JavascriptInterface
        @Suppress("UNUSED")
        fun colorChanged(color: String) {
            getWebActivity()?.also { activity ->
                activity.runOnUiThread(SetTopSpaceColorRunnable(activity, color))
            }
        }
    }
}
