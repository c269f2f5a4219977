/*
 * Click handler that records the tap, then advances the guide activity to its next page, exactly
 * as the confirm listener does.
 */
package com.soldatix.training.page.live

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class GuideDismissClickListener(private val activity: TrainingLiveGuideActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.showNextPage()
    }
}
