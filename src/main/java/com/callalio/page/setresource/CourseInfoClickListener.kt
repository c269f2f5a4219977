/*
 * Sends a tap to the purchase flow of the hosting TrainingCourseInfoActivity after tracking it.
 * Under any other host the cast yields null and nothing happens.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.course.TrainingCourseInfoActivity

internal class CourseInfoClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        (view.context as? TrainingCourseInfoActivity)?.buyCourse()
    }
}
