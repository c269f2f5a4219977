package com.callalio.page.main.mine

import android.view.View

/** Makes the view clickable again after the click-guard delay. */
class ReenableClickTaskB(private val view: View?) : Runnable {
    /**
     * A null view is skipped, so posting this with null does nothing.
     */
    override fun run() {
        view?.let { it.isClickable = true }
    }
}
