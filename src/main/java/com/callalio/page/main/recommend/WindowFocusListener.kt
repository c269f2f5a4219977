/*
 * Adapts window-focus changes to a Kotlin callback, passing the hasFocus flag straight through.
 */
package com.callalio.page.main.recommend

import android.view.ViewTreeObserver

class WindowFocusListener(
    private val callback: (Boolean) -> Unit
) : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        callback.invoke(hasFocus)
    }

}
