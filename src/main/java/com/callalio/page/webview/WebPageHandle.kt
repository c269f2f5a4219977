package com.callalio.page.webview

import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Page-specific behaviour handed to WebSiteNoTitleActivity in its start intent: init ties it to
 * the screen, handle runs once the web view is set up, onPageFinished after each page load, and
 * destroy when the screen goes.
 */
abstract class WebPageHandle : Serializable {
    @Transient
    private var activityRef: WeakReference<WebSiteNoTitleActivity>? = null

    fun init(activity: WebSiteNoTitleActivity) {
        activityRef = WeakReference(activity)
    }

    /** The screen this handle serves, or null once it is gone. */
    fun getWebActivity(): WebSiteNoTitleActivity? = activityRef?.get()

    abstract fun handle()

    open fun onPageFinished(url: String) {
    }

    fun destroy() {
        activityRef = null
    }
}
