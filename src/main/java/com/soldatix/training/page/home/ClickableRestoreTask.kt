/*
 * Runnable re-enabling clicks on its view; HeaderViewAllClickListener posts it delayed.
 */
package com.soldatix.training.page.home

import android.view.View

class ClickableRestoreTask(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
