/*
 * Runnable that turns clicks back on for the held view; it does nothing when the view is null.
 */
package com.soldatix.training.page.home

import android.view.View

class ClickableResetRunnable2(private val view: View?) :
    Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
