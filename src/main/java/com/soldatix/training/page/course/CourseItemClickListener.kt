/*
 * Handles a tap on a course in the studio list. It makes the tapped view unclickable for 2000 ms,
 * records the course id on the activity and asks the activity's view model to fetch video progress
 * for that course.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.CourseBean

internal class CourseItemClickListener(private val clickedView: View?, private val activity: TrainingStudioActivity, private val itemView: View, private val course: CourseBean) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)

        // Block repeated taps for two seconds
        if (clickedView != null) {
            // The view is locked, and a re-enable task is posted on its own message queue, so
            // clickability returns after the delay without any timer state.
            synchronized(clickedView) {
                clickedView.isClickable = false
                clickedView.postDelayed(CourseItemReenableTask(clickedView), 2000L)
            }
        }
        activity.courseId = course.id
        // The id is sent as text, e.g. a course with id 42 requests progress for "42". The id is
        // stored on the activity before the request goes out.
        activity.commonViewModel.fetchVideoProgress(course.id.toString())
    }
}
