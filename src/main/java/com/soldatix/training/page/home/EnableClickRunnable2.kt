/*
 * Makes the given view clickable again when run; a null view is ignored.
 */
package com.soldatix.training.page.home

import android.view.View

class EnableClickRunnable2(private val view: View?) : Runnable {

    override fun run() {
        view?.let {
            it.isClickable = true
        }
    }
}
