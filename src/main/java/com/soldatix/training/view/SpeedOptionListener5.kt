/*
 * Click handler for speed option 5: applies speeds[5] as the playback speed, records 5 in
 * speedIndex and redraws the option backgrounds, then hides the close icon and the speed picker.
 */
package com.soldatix.training.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class SpeedOptionListener5(private val videoView: TrainingLiveVideoView) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        videoView.apply {
            mediaInterface.setSpeed(speeds[5].toFloat())
            (findCachedView<View>(R.id.t_iv_close) as AppCompatImageView).visibility = View.GONE
            speedIndex = 5
            changeSpeedBg(speedIndex)
            (findCachedView<View>(R.id.speed_pick) as ConstraintLayout).visibility = View.GONE
            // Reports false to clarityListener; isClarityOpen itself is not changed here.
            clarityListener?.onClarityToggled(false)
        }
    }
}
