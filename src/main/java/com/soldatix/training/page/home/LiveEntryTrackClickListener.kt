package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.live.TrainingLiveListActivity

/**
 * Behaves like LiveEntryClickListener: it tracks the click, then starts TrainingLiveListActivity
 * with the adapter's context.
 */
internal class LiveEntryTrackClickListener constructor(val adapter: TrainingLearningAdapter, val view: View) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        TrainingLiveListActivity.start(adapter.context)
    }
}
