/*
 * Runnable that sets the held view clickable again, skipping a null view.
 */
package com.soldatix.training.page.home

import android.view.View

class ClickableRestoreAction(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
