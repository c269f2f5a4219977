/*
 * Click handler that records the click with DataAutoTrackHelper, then opens
 * TrainingLiveListActivity using the adapter's context.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.live.TrainingLiveListActivity

class LiveListClickListener(private val adapter: TrainingLearningAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        TrainingLiveListActivity.start(adapter.context)
    }
}
