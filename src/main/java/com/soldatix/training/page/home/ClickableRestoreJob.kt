/*
 * Runnable that re-enables clicks on the held view; a null view is ignored.
 */
package com.soldatix.training.page.home

import android.view.View

class ClickableRestoreJob(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
