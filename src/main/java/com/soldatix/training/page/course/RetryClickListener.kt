/*
 * Retry handler that reports the tap and asks the activity's course-info fragment to scroll to its
 * detail section. Nothing happens if the fragment is null.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class RetryClickListener(private val activity: TrainingCourseInfoActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)

        activity.trainingCourseInfoFragment?.scrollToDetail()
    }
}
