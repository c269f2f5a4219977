/*
 * When run, makes the held view clickable again; a null view is ignored.
 */
package com.soldatix.training.page.home

import android.view.View

class EnableClickRunnable4(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
