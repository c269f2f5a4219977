/*
 * Makes the given view clickable again when run after a delay. A null view makes it a no-op.
 */
package com.soldatix.training.page.course

import android.view.View

/**
 * 视图点击恢复可点击Runnable
 *
 */
class ViewClickEnableRunnable(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
