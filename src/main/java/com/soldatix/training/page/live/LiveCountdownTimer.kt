/*
 * Countdown that shows the time left before the live in day, hour, minute and second text views.
 * When it runs out, it turns joining off and refreshes the activity's video view for the current
 * period.
 */
package com.soldatix.training.page.live

import android.os.CountDownTimer
import android.widget.TextView
import com.soldatix.client.R
import com.soldatix.training.util.TimeFormatter

class LiveCountdownTimer(
    private val activity: TrainingLiveDetailActivity,
    private val startTime: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        // The join flag is cleared first, so the video view is refreshed after joining is already
        // off.
        activity.setJoinEnabled(false)
        activity.setLiveVideoView(activity.getLiveVideoPeriod())
    }

    override fun onTick(millisUntilFinished: Long) {
        // Each tick splits the remaining milliseconds into parts and writes each part into its own
        // text view, looked up again on every tick.
        val splitTime = TimeFormatter.toSplitTime(millisUntilFinished)
        val textViewDay: TextView = activity.findViewById(R.id.tv_live_time_day)
        textViewDay.text = splitTime.day
        val textViewHour: TextView = activity.findViewById(R.id.tv_live_time_hour)
        textViewHour.text = splitTime.hour
        val textViewMinute: TextView = activity.findViewById(R.id.tv_live_time_minute)
        textViewMinute.text = splitTime.minute
        val textViewSecond: TextView = activity.findViewById(R.id.tv_live_time_second)
        textViewSecond.text = splitTime.second
    }
}
