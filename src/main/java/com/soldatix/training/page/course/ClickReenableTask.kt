/*
 * Runnable that sets the given view clickable again, or does nothing for a null view.
 */
package com.soldatix.training.page.course

import android.view.View

class ClickReenableTask(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
