package com.soldatix.training.page.live

import com.soldatix.training.view.TrainingLiveVideoView
import com.callalio.page.login.LoginByMobileActivity
import kotlinx.android.synthetic.main.t_activity_live_detail.*

class TrialEndLoginListener(val activity: TrainingLiveDetailActivity) :
    TrainingLiveVideoView.CheckLoginListener {

    // position > 0 keeps it from firing before progress arrives. For example, with duration 90000
    // it fires once position passes 30000.
    override fun onProgress(progress: Int, position: Long, duration: Long) {
        // In trial mode, stop playback past a third of the video and ask for login
        if (activity.isTrialMode() &&
            position > 0 &&
            position > duration / 3
        ) {
            activity.video_player.pauseVideo()
            // Trial mode is cleared so later progress callbacks do not open login again.
            activity.setTrialMode ( false)
            LoginByMobileActivity.start(activity)
        }
    }
}
