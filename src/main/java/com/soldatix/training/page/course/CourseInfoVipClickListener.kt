/*
 * Calls buyCourse when the view lives in TrainingCourseInfoActivity; otherwise nothing happens.
 */
package com.soldatix.training.page.course

import android.view.View

class CourseInfoVipClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        (view.context as? TrainingCourseInfoActivity)?.buyCourse()
    }
}
