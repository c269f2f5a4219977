/*
 * Finishes the given web activity when run on the UI thread.
 */
package com.soldatix.training.other

import com.callalio.page.webview.WebSiteNoTitleActivity

internal class FinishActivityRunnable(private val activity: WebSiteNoTitleActivity) : Runnable {
    override fun run() {
        activity.finish()
    }
}
