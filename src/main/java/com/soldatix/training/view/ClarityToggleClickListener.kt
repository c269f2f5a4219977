/*
 * Click handler that flips the video view's isClarityOpen flag, shows the close icon, and toggles
 * the speed picker between VISIBLE and GONE. It then passes the new flag to clarityListener, if
 * one is set.
 */
package com.soldatix.training.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class ClarityToggleClickListener(private val videoView: TrainingLiveVideoView) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        videoView.apply {
            isClarityOpen = !isClarityOpen
            (findCachedView<View>(R.id.t_iv_close) as AppCompatImageView).visibility = View.VISIBLE
            (findCachedView<View>(R.id.speed_pick) as ConstraintLayout).visibility =
                if ((findCachedView<View>(R.id.speed_pick) as ConstraintLayout).visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            clarityListener?.onClarityToggled(isClarityOpen)
        }
    }
}
