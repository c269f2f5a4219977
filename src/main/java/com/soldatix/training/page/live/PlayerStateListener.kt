/*
 * Keeps the activity's playing flag in step with player events. Playing sets the flag true, while
 * pause and completion set it false; completion also releases the watch timer. On play, a resume
 * position can be shown briefly. shouldInterceptStart returns false, so a start is never blocked.
 */
package com.soldatix.training.page.live

import android.os.CountDownTimer
import android.view.View
import com.soldatix.training.util.TimeFormatter
import com.soldatix.training.view.TrainingLiveVideoView
import kotlinx.android.synthetic.main.t_activity_live_detail.*

class PlayerStateListener(val activity: TrainingLiveDetailActivity) :
    TrainingLiveVideoView.OnVideoStateChanged {

    override fun onStatePlaying() {
        activity.setPlaying(true)
        // Only a positive getReceiver value shows the banner. The value is multiplied by 1000
        // before formatting, so 90 is passed as 90000.
        if(activity.getReceiver()>0){
            // Show the resumed position briefly, then hide it after 5 seconds
            activity.cl_play_position.visibility = View.VISIBLE
            activity.tv_play_position.text =
                TimeFormatter.formatClock(activity.getReceiver()*1000)

            activity.initClassRoom()
            // A 5000 ms timer that ticks every 100 ms. The ticks do nothing, and onFinish hides
            // the position banner.
            activity.mTimerTask= object :  CountDownTimer(5  * 1000, 100) {
                override fun onFinish() {
                    activity.cl_play_position.visibility = View.GONE
                }

                override fun onTick(millisUntilFinished: Long) {
                }

            }
            activity.mTimerTask?.start()
            activity.setPlayPosition(0)
        }
    }

    override fun onPrepared() {
    }

    override fun onStatePause() {
        activity.setPlaying(false)
    }

    override fun onCompletion() {
        activity.setPlaying(false)
        activity.releaseWatchTimer()
    }
    override fun shouldInterceptStart() = false
}
