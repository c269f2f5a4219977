/*
 * Runnable that makes a view clickable again after the delay set by the course-item handler. A
 * null view is skipped.
 */
package com.soldatix.training.page.course

import android.view.View

class CourseItemReenableTask(private val view: View?) : Runnable {
    override fun run() {
        view?.isClickable = true
    }
}
