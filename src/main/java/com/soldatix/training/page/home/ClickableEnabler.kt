package com.soldatix.training.page.home

import android.view.View

/**
 * Re-enables clicking on the linked view
 */
class ClickableEnabler(private val view: View?) : Runnable {
    /**
     * A null view makes this a no-op. ChannelViewAllClickListener posts it after 2000 ms to undo
     * its temporary disable.
     */
    override fun run() {
        view?.isClickable = true
    }
}
