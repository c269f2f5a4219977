package com.soldatix.training.page.home

import android.view.View

/**
 * Restores clickability on the linked view (variant 2)
 */
class ClickableRestorer2(private val view: View?) : Runnable {
    /**
     * A null view makes this a no-op. It is paired with ChannelViewAllClickListener3.
     */
    override fun run() {
        view?.isClickable = true
    }
}
