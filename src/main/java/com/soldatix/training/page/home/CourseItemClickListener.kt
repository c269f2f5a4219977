/*
 * Click handler for a course row. It records the click for tracking, locks the row against repeat
 * taps, and asks the hosting activity to open the course detail for the bean's id. The host can be
 * either TrainingSearchActivity or TrainingHomeActivity; with any other context, only the tracking
 * and the lock happen.
 */
package com.soldatix.training.page.home

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.page.TrainingSearchActivity

internal class CourseItemClickListener(
    private val view: View,
    private val adapter: TrainingCourseVerticalAdapter,
    private val holder: BaseViewHolder,
    private val bean: CourseBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Block repeated clicks for two seconds
        synchronized(view) {
            // The lock is lifted by ClickableResetRunnable2, which postDelayed runs on the view's
            // UI thread after 2000 ms. The lock applies even when no host activity matches.
            view.isClickable = false
            view.postDelayed(ClickableResetRunnable2(view), 2000L)
        }
        (view.context as? TrainingSearchActivity)?.jumpToCourseDetail(bean.id)
        (view.context as? TrainingHomeActivity)?.jumpToCourseDetail(bean.id)
    }
}
