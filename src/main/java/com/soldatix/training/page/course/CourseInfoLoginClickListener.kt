/*
 * Calls buyCourse on the hosting TrainingCourseInfoActivity; other hosts ignore the click.
 */
package com.soldatix.training.page.course

import android.view.View

class CourseInfoLoginClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        (view.context as? TrainingCourseInfoActivity)?.buyCourse()
    }
}
