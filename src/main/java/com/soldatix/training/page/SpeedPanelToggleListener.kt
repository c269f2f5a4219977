package com.soldatix.training.page

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class SpeedPanelToggleListener(
    private val videoView: TrainingVideoView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // clarityStatus is taken from the panel's visibility after it is toggled, so the two always agree.
        (videoView.findViewById<View>(R.id.t_iv_close) as AppCompatImageView).visibility = View.VISIBLE
        (videoView.findViewById<View>(R.id.speed_pick) as LinearLayout).visibility =
            if ((videoView.findViewById<View>(R.id.speed_pick) as LinearLayout).visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        videoView.clarityStatus =
            (videoView.findViewById<View>(R.id.speed_pick) as LinearLayout).visibility == View.VISIBLE
        // The listener gets the new status.
        videoView.clarityListener?.onClarityVisibilityChanged(videoView.clarityStatus)
    }
}
