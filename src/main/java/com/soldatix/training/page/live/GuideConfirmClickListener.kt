/*
 * Click handler that records the tap with the auto-track helper, then asks the guide activity to
 * show its next page.
 */
package com.soldatix.training.page.live

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class GuideConfirmClickListener(private val activity: TrainingLiveGuideActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.showNextPage()
    }
}
