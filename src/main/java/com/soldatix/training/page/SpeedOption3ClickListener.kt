/*
 * Applies the third entry of speeds to the player, stores index 2 as speedIndex, refreshes the
 * highlight and closes the speed picker.
 */
package com.soldatix.training.page

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class SpeedOption3ClickListener(
    private val videoView: TrainingVideoView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // At least three speeds are needed. Keep this index, speedIndex and the changeSpeedBg
        // argument the same, so the rate and the highlighted option do not drift apart.
        videoView.mediaInterface.setSpeed(videoView.speeds[2].toFloat())
        (videoView.findViewById<View>(R.id.t_iv_close) as AppCompatImageView).visibility = View.GONE
        videoView.speedIndex = 2
        videoView.changeSpeedBg(videoView.speedIndex)
        (videoView.findViewById<View>(R.id.speed_pick) as LinearLayout).visibility = View.GONE
        videoView.clarityListener?.onClarityVisibilityChanged(false)
    }
}
