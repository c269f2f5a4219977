/*
 * Logs the click, then switches the home activity to tab index 0.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class TabLearningClickListener(private val activity: TrainingHomeActivity):View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        TrainingHomeActivity.switchTab(activity, 0)
    }
}
