/*
 * Feedback entry handler that reports the tap and then starts FeedbackTypeFirstActivity from the
 * course-info activity, using a plain intent with no extras or flags.
 */
package com.soldatix.training.page.course

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.feedback.FeedbackTypeFirstActivity

internal class FeedbackClickListener(private val activity: TrainingCourseInfoActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)
        activity.startActivity(Intent(activity, FeedbackTypeFirstActivity::class.java))
    }
}
