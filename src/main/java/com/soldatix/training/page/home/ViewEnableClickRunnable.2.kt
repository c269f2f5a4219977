package com.soldatix.training.page.home

import android.view.View

/**
 * Restores clicks; a null view is ignored.
 */
class ViewEnableClickRunnable(private val view: View?):Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
