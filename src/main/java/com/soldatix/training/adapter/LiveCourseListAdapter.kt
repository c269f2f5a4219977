/*
 * Binds live-course rows: cover image, series label, title, slogan and a status button whose text,
 * colour, background and living icon depend on operationStatus. Rows waiting for a start time show
 * a countdown driven by LiveCourseCountDownTimer; other rows show lecturer and session info
 * instead. Running timers are kept in countDownMap, keyed by the hash code of the row's countdown
 * layout, so a recycled row finds and cancels its old timer before it is bound again. A finished
 * countdown reaches the owner through OnCountDownFinishListener, and cancelTimers stops every
 * stored timer.
 */
package com.soldatix.training.adapter

import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.enums.OperationStatus
import com.soldatix.training.util.GlideImageLoader

/**
 * 直播课程列表Adapter
 */
class LiveCourseListAdapter(list: List<LiveCourseBean>) :
    BaseQuickAdapter<LiveCourseBean, BaseViewHolder>(R.layout.t_item_learning_all_live, list) {

    /**
     * Key is the hash code of a row's ll_live_time view, so one recycled row always maps to one
     * slot and a rebind replaces its timer; entries are never removed, only cancelled.
     */
    private val countDownMap: SparseArray<CountDownTimer>? = SparseArray()
    /**
     * Set through setOnCountDownFinishListener and read by LiveCourseCountDownTimer.onFinish;
     * while null, finished countdowns are ignored.
     */
    internal var countDownFinishListener: OnCountDownFinishListener? = null

    /**
     * A null item leaves the row exactly as it was last bound.
     */
    override fun convert(helper: BaseViewHolder, item: LiveCourseBean?) {
        item?.let {
            helper.apply {
                with(itemView) {
                    GlideImageLoader.loadTransformedImage(
                        context,
                        R.drawable.t_live_default,
                        it.cover ?: "",
                        findViewById<ImageView>(R.id.t_recommend_horizontal_cover),
                        (resources.getDimension(R.dimen.dp_px_12)).toInt()
                    )
                    // The series label appears only for multi-session courses, so a periodCount of
                    // 1 hides it.
                    if (it.periodCount > 1) {
                        findViewById<TextView>(R.id.t_tv_series_label).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.t_tv_series_label).visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.t_live_course_title).text = it.name ?: ""
                    findViewById<TextView>(R.id.t_live_course_slogan).text = it.slogan ?: ""
                    // Clicks on the subscribe button reach the base adapter's child click listener
                    // rather than the row click.
                    addOnClickListener(R.id.ll_subscribe_live)
                    Glide.with(mContext).load(R.drawable.live_course_living_white)
                        .into(findViewById<ImageView>(R.id.iv_living))
                    // Each branch sets all four button properties so a recycled row carries no
                    // styling over from another status; a status matching none of these ids leaves
                    // the button as last bound.
                    when (it.operationStatus) {
                        OperationStatus.WAIT_LIVE.id -> {
                            findViewById<TextView>(R.id.tv_subscribe_live).text =
                                    OperationStatus.WAIT_LIVE.title
                            findViewById<TextView>(R.id.tv_subscribe_live).setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.common_main_color
                                )
                            )
                            findViewById<LinearLayout>(R.id.ll_subscribe_live).background =
                                    ContextCompat.getDrawable(mContext, R.drawable.t_live_option_btn_bg)
                            findViewById<ImageView>(R.id.iv_living).visibility = View.GONE
                        }
                        OperationStatus.LIVING.id -> {
                            findViewById<TextView>(R.id.tv_subscribe_live).text =
                                    OperationStatus.LIVING.title
                            findViewById<TextView>(R.id.tv_subscribe_live).setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.white
                                )
                            )
                            findViewById<LinearLayout>(R.id.ll_subscribe_live).background =
                                    ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.t_live_option_living_btn_bg
                                    )
                            findViewById<ImageView>(R.id.iv_living).visibility = View.VISIBLE
                        }
                        OperationStatus.PLAYBACK.id -> {
                            findViewById<TextView>(R.id.tv_subscribe_live).text =
                                    OperationStatus.PLAYBACK.title
                            findViewById<TextView>(R.id.tv_subscribe_live).setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.common_main_color
                                )
                            )
                            findViewById<LinearLayout>(R.id.ll_subscribe_live).background =
                                    ContextCompat.getDrawable(mContext, R.drawable.t_live_option_btn_bg)
                            findViewById<ImageView>(R.id.iv_living).visibility = View.GONE
                        }
                        OperationStatus.SUBSCRIBE_LIVE.id -> {
                            // A subscribe-status course shows the subscribe title only while its
                            // start is still ahead; once the start has passed it shows the waiting
                            // title with the same styling.
                            if (it.startTimeMillis - System.currentTimeMillis() > 0) {
                                findViewById<TextView>(R.id.tv_subscribe_live).text =
                                        OperationStatus.SUBSCRIBE_LIVE.title
                                findViewById<TextView>(R.id.tv_subscribe_live).setTextColor(
                                    ContextCompat.getColor(
                                        mContext,
                                        R.color.common_main_color
                                    )
                                )
                                findViewById<LinearLayout>(R.id.ll_subscribe_live).background =
                                        ContextCompat.getDrawable(
                                            mContext,
                                            R.drawable.t_live_option_btn_bg
                                        )
                                findViewById<ImageView>(R.id.iv_living).visibility = View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_subscribe_live).text =
                                        OperationStatus.WAIT_LIVE.title
                                findViewById<TextView>(R.id.tv_subscribe_live).setTextColor(
                                    ContextCompat.getColor(
                                        mContext,
                                        R.color.common_main_color
                                    )
                                )
                                findViewById<LinearLayout>(R.id.ll_subscribe_live).background =
                                        ContextCompat.getDrawable(
                                            mContext,
                                            R.drawable.t_live_option_btn_bg
                                        )
                                findViewById<ImageView>(R.id.iv_living).visibility = View.GONE
                            }
                        }
                    }
                    // Living and playback rows need no countdown: any timer left on this recycled
                    // row is cancelled so it can't overwrite the info panel shown next.
                    if (it.operationStatus != OperationStatus.WAIT_LIVE.id && it.operationStatus != OperationStatus.SUBSCRIBE_LIVE.id) {
                        countDownMap?.get(findViewById<LinearLayout>(R.id.ll_live_time).hashCode())?.cancel()
                        setLecturerCourseCount(helper.itemView, it)
                    } else {
                        findViewById<LinearLayout>(R.id.ll_live_time).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_live_course_info).visibility = View.GONE
                        // The font is loaded from assets again on every bind of a counting row.
                        val typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/DIN-Condensed-Bold-2.ttf"
                        )
                        findViewById<TextView>(R.id.tv_live_time_day).typeface = typeface
                        findViewById<TextView>(R.id.tv_live_time_hour).typeface = typeface
                        findViewById<TextView>(R.id.tv_live_time_minute).typeface = typeface
                        findViewById<TextView>(R.id.tv_live_time_second).typeface = typeface
                        val countDownTimer =
                            countDownMap?.get(findViewById<LinearLayout>(R.id.ll_live_time).hashCode())
                        // Cancelling before starting a new timer keeps at most one timer writing
                        // into this row.
                        countDownTimer?.cancel()
                        // Remaining time until start, e.g. a start 90_000 ms from now gives a
                        // 90_000 ms countdown ticking every 100 ms.
                        val startTimeMillis = it.startTimeMillis - System.currentTimeMillis()
                        // A start time already reached or passed gets no timer; the row falls back
                        // to the info panel.
                        if (startTimeMillis <= 0) {
                            setLecturerCourseCount(helper.itemView, it)
                        } else {
                            // start() returns the timer itself, so the running instance is the one
                            // stored for later cancelling.
                            val timer =
                                LiveCourseCountDownTimer(this, startTimeMillis, startTimeMillis, 100, this@LiveCourseListAdapter, helper, it).start()
                            countDownMap?.put(findViewById<LinearLayout>(R.id.ll_live_time).hashCode(), timer)
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps the countdown for the info panel; the lecturer name shows only when non-empty, and the
     * session count only for courses with more than one session.
     */
    private fun setLecturerCourseCount(view: View, item: LiveCourseBean?) {
        item?.let {
            with(view) {
                findViewById<LinearLayout>(R.id.ll_live_time).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_live_course_info).visibility = View.VISIBLE
                if (!item.lecturer.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_lecturer_name).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_lecturer_name).text = item.lecturer
                } else {
                    findViewById<TextView>(R.id.tv_lecturer_name).visibility = View.GONE
                }
                if (item.periodCount > 1) {
                    findViewById<TextView>(R.id.tv_course_count).visibility = View.VISIBLE
                    // All sessions closed counts as finished: periodCount 10 with
                    // closedPeriodCount 10 shows "10讲/已完结", while 4 closed shows "10讲/已更新4讲".
                    if (item.closedPeriodCount.toInt() == item.periodCount) {
                        findViewById<TextView>(R.id.tv_course_count).text =
                                item.periodCount.toString() + "讲/已完结"
                    } else {
                        findViewById<TextView>(R.id.tv_course_count).text =
                                item.periodCount.toString() + "讲/已更新" + item.closedPeriodCount + "讲"
                    }
                } else {
                    findViewById<TextView>(R.id.tv_course_count).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Stops every stored timer but keeps the entries; otherwise timers run until they finish or
     * their row is rebound.
     */
    fun cancelTimers() {
        if (countDownMap == null) {
            return
        }
        // Walks the map by index, looking each timer up by its key and skipping null entries.
        val count = countDownMap.size()
        for (i in 0 until count) {
            val key = countDownMap.keyAt(i)
            val value = countDownMap.get(key)
            value?.cancel()
        }
    }

    /**
     * Called with the course id when a row's countdown reaches zero.
     */
    interface OnCountDownFinishListener {
        fun onCountDownFinish(courseId: Long)
    }

    fun setOnCountDownFinishListener(onCountDownFinishListener: OnCountDownFinishListener) {
        this.countDownFinishListener = onCountDownFinishListener
    }
}
