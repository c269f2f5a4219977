package com.soldatix.training.page.home

import android.view.View

/**
 * Runnable that makes the target view clickable again. A null target is ignored.
 */
class ClickableResetRunnable(private val target: View?) : Runnable {
    override fun run() {
        target?.isClickable = true
    }
}
