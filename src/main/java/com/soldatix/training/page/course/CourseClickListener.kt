/*
 * Click handler for a course item: it logs the click for tracking, blocks the clicked view for two
 * seconds, stores the course id on the activity and asks the shared view model for that course's
 * video progress.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.CourseBean

class CourseClickListener(
    private val view: View?,
    private val course: CourseBean,
    private val activity: TrainingCategoryActivity,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Block repeated clicks for two seconds
        view?.let {
            synchronized(it) {
                it.isClickable = false
                // The re-enable is posted to the view's own queue and runs on the UI thread after
                // 2000 ms. A null view skips this but still fetches.
                it.postDelayed({ it.isClickable = true }, 2000L)
            }
        }
        activity.courseId = course.id
        activity.commonViewModel.fetchVideoProgress(course.id.toString())
    }
}
