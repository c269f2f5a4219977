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
        // clarityStatus and the panel's visibility are flipped separately. They agree only while
        // every other handler changes both together.
        videoView.clarityStatus = !videoView.clarityStatus
        (videoView.findViewById<View>(R.id.t_iv_close) as AppCompatImageView).visibility = View.VISIBLE
        (videoView.findViewById<View>(R.id.speed_pick) as LinearLayout).visibility =
            if ((videoView.findViewById<View>(R.id.speed_pick) as LinearLayout).visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // The listener gets the newly flipped status.
        videoView.clarityListener?.onClarityVisibilityChanged(videoView.clarityStatus)
    }
}
