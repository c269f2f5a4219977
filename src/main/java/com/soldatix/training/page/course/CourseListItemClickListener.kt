package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.CourseBean

/** A course of the course list opens its detail screen; the row ignores taps for two seconds after. */
class CourseListItemClickListener(private val view: View, private val course: CourseBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        view.isClickable = false
        view.postDelayed({ view.isClickable = true }, 2000L)
        TrainingCourseInfoActivity.start(view.context, course.id, null, course, null)
    }
}
