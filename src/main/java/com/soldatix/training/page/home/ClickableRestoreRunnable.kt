/*
 * Runnable that restores the stored view's clickability; a null view is skipped.
 */
package com.soldatix.training.page.home

import android.view.View

class ClickableRestoreRunnable(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
