/*
 * Click handler that records the click with DataAutoTrackHelper, then finishes
 * TrainingCategoryActivity unless it is already finishing.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class FinishOnClickListener(private val activity: TrainingCategoryActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
