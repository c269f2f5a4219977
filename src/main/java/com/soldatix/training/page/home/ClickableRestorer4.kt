package com.soldatix.training.page.home

import android.view.View

/**
 * Restores clickability on the linked view (variant 4)
 */
class ClickableRestorer4(private val view: View?) : Runnable {
    /**
     * A null view makes this a no-op; it restores clickability when run.
     */
    override fun run() {
        view?.isClickable = true
    }
}
