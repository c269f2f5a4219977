package com.soldatix.training.view

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class LiveFullScreenClickListener(private val view: CustomLiveFullScreenView) : View.OnClickListener {
    /**
     * Enters full screen through the linked component, then hides this button so only one of the two is visible.
     */
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        CustomLiveFullScreenView.componentOf(view).enterFullScreen()
        view.visibility = View.GONE
    }
}
