/*
 * Binds live-course cards in a quick-adapter list and runs a per-row countdown for courses that
 * have not started yet. convert loads the cover twice, once blurred as the background and once
 * transformed as the foreground. It then sets the status label. For waiting or subscribable
 * courses it starts a HomeLiveCourseTimer; otherwise, or once the start time has passed, it shows
 * lecturer and lesson info through bindCourseInfo. Started timers live in a SparseArray keyed by
 * the row's countdown container, so a rebound view cancels its old timer first, and cancelTimers
 * stops them all.
 */
package com.soldatix.training.adapter

import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.enums.OperationStatus
import com.soldatix.training.util.GlideImageLoader
import kotlinx.android.synthetic.main.t_item_learning_live.view.*

class HomeLiveCourseAdapter(list: List<LiveCourseBean>) :
    BaseQuickAdapter<LiveCourseBean, BaseViewHolder>(R.layout.t_item_learning_live, list) {

    //根据不同的Item生成不同的CountDownTimer
    private val timers = SparseArray<CountDownTimer>()

    // A null item leaves the recycled view showing whatever it was last bound with.
    override fun convert(holder: BaseViewHolder, item: LiveCourseBean?) {
        item?.run {
            holder.itemView.apply {
                // The same cover feeds both images; a null cover is passed as an empty string.
                GlideImageLoader.loadBlurredImage(context, R.drawable.t_live_default,
                    cover ?: "", t_learning_live_bg, resources.getDimension(R.dimen.dp_px_12).toInt())
                GlideImageLoader.loadTransformedImage(
                    context,
                    R.drawable.t_live_default,
                    cover ?: "",
                    t_recommend_horizontal_cover,
                    resources.getDimension(R.dimen.dp_px_12).toInt()
                )
                // The series label only appears for multi-lesson courses: periodCount 3 shows it,
                // while 1 or 0 hides it.
                if (periodCount > 1) {
                    t_tv_series_label.visibility = View.VISIBLE
                } else {
                    t_tv_series_label.visibility = View.GONE
                }
                t_live_course_title.text = name ?: ""
                t_live_course_slogan.text = slogan ?: ""

                holder.addOnClickListener(R.id.t_fl_live_course_cover)


                // The live indicator image is loaded on every bind; the status branches below only
                // toggle its visibility.
                Glide.with(mContext).load(R.drawable.live_course_living_main_color).into(iv_living)
                // Status codes outside these four leave the label and indicator as the recycled
                // view last had them.
                when (operationStatus) {
                    //等待直播
                    OperationStatus.WAIT_LIVE.id -> {
                        tv_subscribe_live.text = OperationStatus.WAIT_LIVE.title
                        iv_living.visibility = View.GONE
                    }

                    //直播中
                    OperationStatus.LIVING.id -> {
                        tv_subscribe_live.text = OperationStatus.LIVING.title
                        iv_living.visibility = View.VISIBLE
                    }

                    //回放
                    OperationStatus.PLAYBACK.id -> {
                        tv_subscribe_live.text = OperationStatus.PLAYBACK.title
                        iv_living.visibility = View.GONE

                    }

                    //预约直播
                    OperationStatus.SUBSCRIBE_LIVE.id -> {
                        // A subscribable course whose start has already passed is labelled as
                        // waiting instead. For example, a start 5 s ago gives -5000 and the
                        // WAIT_LIVE title.
                        if (startTimeMillis - System.currentTimeMillis() <= 0) {
                            tv_subscribe_live.text = OperationStatus.WAIT_LIVE.title
                            iv_living.visibility = View.GONE
                        } else {
                            tv_subscribe_live.text = OperationStatus.SUBSCRIBE_LIVE.title
                            iv_living.visibility = View.GONE
                        }
                    }
                }

                //只有等待直播和预约直播显示倒计时
                if (operationStatus == OperationStatus.WAIT_LIVE.id || operationStatus == OperationStatus.SUBSCRIBE_LIVE.id) {

                    // The countdown panel and the course-info panel are shown one at a time;
                    // bindCourseInfo flips them back.
                    ll_live_time.visibility = View.VISIBLE
                    ll_live_course_info.visibility = View.GONE

                    // The font is loaded from assets on each bind of a countdown row.
                    val typeface = Typeface.createFromAsset(
                        context.assets,
                        "fonts/DIN-Condensed-Bold-2.ttf"
                    )
                    //设置字体
                    tv_live_time_day.typeface = typeface
                    tv_live_time_hour.typeface = typeface
                    tv_live_time_minute.typeface = typeface
                    tv_live_time_second.typeface = typeface

                    //取消计时器
                    timers?.get(ll_live_time.hashCode())?.cancel()

                    // The timer cancelled just above is keyed by the hash of this row's countdown
                    // container, which stays the same for a given view. A recycled view therefore
                    // never keeps an older timer writing into it.
                    val difference = startTimeMillis - System.currentTimeMillis()

                    // If the start time has been reached, no timer is made and course info is
                    // shown; return@run ends the binding of this row here.
                    if (difference <= 0) {
                        bindCourseInfo(holder.itemView, item)
                        return@run
                    }

                    //创建计时器
                    val timer = HomeLiveCourseTimer(
                        holder.itemView,
                        difference,
                        difference,
                        100,
                        this@HomeLiveCourseAdapter,
                        holder,
                        item
                    ).start()
                    // For example, a start 90 s away gives difference 90000, passed as both
                    // durations with 100 after them. The started timer replaces this view's array
                    // entry.
                    timers?.put(ll_live_time.hashCode(), timer)
                } else {
                    //取消计时器
                    timers?.get(ll_live_time.hashCode())?.cancel()
                    // Live, playback and unknown statuses still cancel any old timer, so it cannot
                    // redraw this recycled row.
                    bindCourseInfo(holder.itemView, item)
                }
            }
        }
    }

    // Shows the lecturer and lesson-count panel in place of the countdown, both for non-countdown
    // statuses and when a countdown's start has passed.
    private fun bindCourseInfo(itemView: View, item: LiveCourseBean?) {
        item?.run {
            itemView.apply {
                ll_live_time.visibility = View.GONE
                ll_live_course_info.visibility = View.VISIBLE

                //设置 主讲老师
                if (lecturer.isNullOrEmpty()) {
                    // A null or empty lecturer hides the name view.
                    tv_lecturer_name.visibility = View.GONE
                } else {
                    tv_lecturer_name.visibility = View.VISIBLE
                    tv_lecturer_name.text = lecturer
                }

                //设置 课时信息
                if (periodCount > 1) {
                    // With periodCount 5, a closedPeriodCount of 5 reads "5讲/已完结" and 3 reads
                    // "5讲/已更新3讲". closedPeriodCount is converted with toInt before the comparison.
                    tv_course_count.visibility = View.VISIBLE
                    //相等表示课程已完结，否则表示正在更新
                    if (closedPeriodCount.toInt() == periodCount) {
                        tv_course_count.text = "${periodCount}讲/已完结"
                    } else {
                        tv_course_count.text = "${periodCount}讲/已更新${closedPeriodCount}讲"
                    }
                } else {
                    // Single-lesson courses show no lesson count.
                    tv_course_count.visibility = View.GONE
                }
            }
        }
    }

    // Cancels every timer stored so far; entries stay in the array and are overwritten when their
    // views are bound again.
    fun cancelTimers() {
        timers?: return
        for (index in 0 until timers.size()) {
            timers[timers.keyAt(index)]?.cancel()
        }
    }

}
