package com.soldatix.training.page.home

import android.view.View

/**
 * Restores clickability on the linked view (variant 3)
 */
class ClickableRestorer3(private val view: View?) : Runnable {
    /**
     * A null view makes this a no-op. It is paired with ChannelViewAllClickListener4.
     */
    override fun run() {
        view?.isClickable = true
    }
}
