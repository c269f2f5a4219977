/*
 * Runnable that makes a view clickable again after a delay; a null view is skipped.
 */
package com.callalio.page.login

import android.view.View

class ClickableResetRunnable(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
