/*
 * Hides the video view's top and bottom bars and its start button. INVISIBLE keeps their layout
 * space.
 */
package com.soldatix.training.page

import android.view.View

internal class VideoControlsHideRunnable(
    private val videoView: TrainingVideoView
) : Runnable {

    override fun run() {
        videoView.bottomContainer.visibility = View.INVISIBLE
        videoView.topContainer.visibility = View.INVISIBLE
        videoView.startButton.visibility = View.INVISIBLE
        // Unless screen equals 2, the thin bottom progress bar is shown instead.
        if (videoView.screen != 2) {
            videoView.bottomProgressBar.visibility = View.VISIBLE
        }
    }
}
