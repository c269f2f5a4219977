package com.soldatix.training.page.home

import android.view.View

/**
 * Restores clickability on the linked view
 */
class ClickableRestorer(private val view: View?) : Runnable {
    /**
     * A null view makes this a no-op. It is paired with ChannelViewAllClickListener2's 2000 ms
     * disable.
     */
    override fun run() {
        view?.isClickable = true
    }
}
