/*
 * When run, makes the view clickable again; a null view does nothing.
 */
package com.callalio.util

import android.view.View

class ClickableResetRunnable(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
