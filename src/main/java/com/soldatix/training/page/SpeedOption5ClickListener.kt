/*
 * Applies speed option 5 by setting the player speed to speeds[5] and hiding t_iv_close and the
 * speed_pick panel. speedIndex is stored first because changeSpeedBg reads it to highlight the
 * chosen option. Visibility false is then reported to clarityListener, if one is set.
 */
package com.soldatix.training.page

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * 速度选项5点击监听器
 */
internal class SpeedOption5ClickListener(private val videoView: TrainingVideoView) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        videoView.mediaInterface.setSpeed(videoView.speeds[5].toFloat())
        videoView.findViewById<AppCompatImageView>(R.id.t_iv_close).visibility = View.GONE
        videoView.speedIndex = 5
        videoView.changeSpeedBg(videoView.speedIndex)
        videoView.findViewById<LinearLayout>(R.id.speed_pick).visibility = View.GONE
        videoView.clarityListener?.onClarityVisibilityChanged(false)
    }
}
