/*
 * Click handler for the page's back control. It reports the click to DataAutoTrackHelper, then
 * finishes the activity holding the host fragment.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication

internal class BackButtonClickListener(private val host: TrainingLearningFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)

        // Without a host activity, close the current foreground activity instead
        host.activity?.let {
            it.finish()
        } ?: run {
            ZxxkApplication.instance.currentActivity?.finish()
        }
    }
}
