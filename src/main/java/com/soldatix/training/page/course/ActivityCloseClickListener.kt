/*
 * Logs the click, then calls buyCourse on the TrainingCourseInfoActivity that owns the view given
 * to the constructor.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class ActivityCloseClickListener(private val view: View) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view);
        (this.view.context as? TrainingCourseInfoActivity)?.buyCourse()
    }
}
