/*
 * Close button handler: it records the click through the tracking helper, then finishes the owning
 * activity.
 */
package com.soldatix.training.page.live

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class CloseClickListener(val activity: TrainingLiveDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }
}
