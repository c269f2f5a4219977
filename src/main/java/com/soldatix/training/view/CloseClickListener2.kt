/*
 * Click handler that flips the video view's isClarityOpen flag, hides the close icon and reports
 * the new flag to clarityListener; the speed picker's visibility is left as it is.
 */
package com.soldatix.training.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class CloseClickListener2(private val videoView: TrainingLiveVideoView) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        videoView.apply {
            isClarityOpen = !isClarityOpen
            (findCachedView<View>(R.id.t_iv_close) as AppCompatImageView).visibility = View.GONE
            clarityListener?.onClarityToggled(isClarityOpen)
        }
    }
}
