/*
 * Makes the given view clickable again when run; a null view is ignored.
 */
package com.soldatix.training.page.course

import android.view.View

class ViewClickableRunnable(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
