/*
 * Each click flips the video view's clarityStatus, hides the close icon and tells clarityListener,
 * if one is set.
 */
package com.soldatix.training.page

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ModeToggleClickListener(
    private val videoView: TrainingVideoView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        videoView.clarityStatus = !videoView.clarityStatus
        (videoView.findViewById<View>(R.id.t_iv_close) as AppCompatImageView).visibility = View.GONE
        // The value is read after the flip, so a status that was false before the click reaches
        // the listener as true.
        videoView.clarityListener?.onClarityVisibilityChanged(videoView.clarityStatus)
    }
}
