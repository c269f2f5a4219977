/*
 * Runnable that makes the held view clickable again; a null view is ignored.
 */
package com.soldatix.training.page.home

import android.view.View

class CourseClickEnabler(val view: View?) : Runnable {
    override fun run() {
        this.view?.isClickable = true

    }
}
