/*
 * Runnable that makes a view clickable again when it runs; a null view is ignored.
 */
package com.callalio.page.main.mine

import android.view.View

class ReenableClickTask(private val view: View?) : Runnable {
    override fun run() {
        view?.let { it.isClickable = true }
    }
}
