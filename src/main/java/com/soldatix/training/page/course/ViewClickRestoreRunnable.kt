/*
 * Has the same body as ViewClickEnableRunnable: it makes the view clickable again and does nothing
 * for null.
 */
package com.soldatix.training.page.course

import android.view.View

/**
 * 视图点击恢复可点击Runnable
 */
class ViewClickRestoreRunnable(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
