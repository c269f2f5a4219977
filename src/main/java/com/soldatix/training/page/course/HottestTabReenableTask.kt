/*
 * Runnable that restores clickability on the hottest tab after its 2000 ms lock. A null view is
 * skipped.
 */
package com.soldatix.training.page.course

import android.view.View

class HottestTabReenableTask(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
