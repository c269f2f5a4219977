/*
 * Delayed task that makes the given view clickable again; a null view is ignored.
 */
package com.callalio.page.main.mine

import android.view.View

class ClickableResetRunnable(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
