/*
 * Closes the speed panel and close icon together, then resets clarityStatus and reports the change
 * to clarityListener.
 */
package com.soldatix.training.page

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class SpeedPanelDismissListener(
    private val videoView: TrainingVideoView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        (videoView.findViewById<View>(R.id.speed_pick) as LinearLayout).visibility = View.GONE
        (videoView.findViewById<View>(R.id.t_iv_close) as AppCompatImageView).visibility = View.GONE
        // The status is reset before the listener call, so the listener receives false, matching
        // the panel just hidden.
        videoView.clarityStatus = false
        videoView.clarityListener?.onClarityVisibilityChanged(videoView.clarityStatus)
    }
}
