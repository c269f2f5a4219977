package com.callalio.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * Web view that shows an HTML fragment (article, course introduction) given as text.
 */
class CECSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * A null text shows an empty page.
     */
    fun setText(html: String?) {
        loadDataWithBaseURL(null, html ?: "", "text/html", "utf-8", null)
    }
}
