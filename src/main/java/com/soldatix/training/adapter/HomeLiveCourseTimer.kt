/*
 * Counts down to a live course's start for a home-page row, writing the remaining days, hours,
 * minutes and seconds into four TextViews found inside the given view on each tick. When the
 * countdown reaches zero it posts a Timestamp built from the course id on the default EventBus, so
 * any subscriber there learns which course has reached its start.
 */
package com.soldatix.training.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import app.model.Timestamp
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.util.TimeFormatter
import org.greenrobot.eventbus.EventBus

class HomeLiveCourseTimer(
    private val view: View,
    private val duration: Long,
    millisInFuture: Long,
    countDownInterval: Long,
    private val adapter: HomeLiveCourseAdapter,
    private val holder: BaseViewHolder,
    private val bean: LiveCourseBean
) :
    CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Runs once, when the full millisInFuture has elapsed and the timer was not cancelled first.
     */
    override fun onFinish() {
        EventBus.getDefault().post(Timestamp(bean.id))
    }

    /**
     * Looks up the four TextViews on every tick, so the view passed in must still contain them.
     */
    override fun onTick(millisUntilFinished: Long) {
        val time = TimeFormatter.toSplitTime(millisUntilFinished)
        view.findViewById<TextView>(R.id.tv_live_time_day).text = time.day
        view.findViewById<TextView>(R.id.tv_live_time_hour).text = time.hour
        view.findViewById<TextView>(R.id.tv_live_time_minute).text = time.minute
        view.findViewById<TextView>(R.id.tv_live_time_second).text = time.second
    }
}
