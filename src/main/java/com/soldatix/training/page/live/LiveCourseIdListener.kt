/*
 * When a row's countdown in the live course adapter finishes, passes that course id to the
 * activity's subscribeCourse.
 */
package com.soldatix.training.page.live

import com.soldatix.training.adapter.LiveCourseListAdapter

class LiveCourseIdListener internal constructor(private val activity: TrainingLiveListActivity) :
    LiveCourseListAdapter.OnCountDownFinishListener {
    override fun onCountDownFinish(courseId: Long) {
        activity.subscribeCourse(courseId)
    }
}
