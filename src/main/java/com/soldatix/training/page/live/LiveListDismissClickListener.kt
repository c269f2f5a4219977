/*
 * Records the click with the autotrack helper, then dismisses the activity's filter popup.
 */
package com.soldatix.training.page.live

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class LiveListDismissClickListener internal constructor(private val activity: TrainingLiveListActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.dismissPopup()
    }
}
