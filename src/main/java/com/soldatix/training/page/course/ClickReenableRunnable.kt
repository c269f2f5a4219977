/*
 * Runnable that makes its view clickable again, doing nothing when the view is null.
 */
package com.soldatix.training.page.course

import android.view.View

class ClickReenableRunnable(private val view: View?) : Runnable {
    override fun run() {
        view?.let { it.isClickable = true }
    }
}
