/*
 * Counts down to a live course's start for one row of LiveCourseListAdapter, splitting the
 * remaining milliseconds with TimeFormatter and showing day, hour, minute and second in the row's
 * TextViews. When it reaches zero it passes the course id to the adapter's
 * countDownFinishListener; if no listener has been set, finishing does nothing.
 */
package com.soldatix.training.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.util.TimeFormatter

class LiveCourseCountDownTimer(
    private val view: View,
    private val duration: Long,
    millisInFuture: Long,
    countDownInterval: Long,
    private val adapter: LiveCourseListAdapter,
    private val holder: BaseViewHolder,
    private val bean: LiveCourseBean
) :
    CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Reads the listener at finish time, so a listener set after the timer started is still
     * notified.
     */
    override fun onFinish() {
        adapter.countDownFinishListener?.onCountDownFinish(bean.id)
    }

    /**
     * Called about every countDownInterval milliseconds on the thread that started the timer,
     * which updates the row's views.
     */
    override fun onTick(millisUntilFinished: Long) {
        val time = TimeFormatter.toSplitTime(millisUntilFinished)
        view.findViewById<TextView>(R.id.tv_live_time_day).text = time.day
        view.findViewById<TextView>(R.id.tv_live_time_hour).text = time.hour
        view.findViewById<TextView>(R.id.tv_live_time_minute).text = time.minute
        view.findViewById<TextView>(R.id.tv_live_time_second).text = time.second
    }
}
