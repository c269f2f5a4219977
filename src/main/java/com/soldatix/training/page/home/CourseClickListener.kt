/*
 * Click handler for a course item. It reports the click and makes the item unclickable until a
 * ClickableResetRunnable posted on it runs 2000 ms later. It then opens the course by id through
 * the owning adapter.
 */
package com.soldatix.training.page.home

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.CourseBean

internal class CourseClickListener(
    private val view: View, 
    private val outerListener: ChannelRecommendAdapter, 
    private val holder: BaseViewHolder, 
    private val course: CourseBean
) : View.OnClickListener {
    override fun onClick(clickView: View) {
        DataAutoTrackHelper.trackViewOnClick(clickView)
        // Block repeated clicks for two seconds
        synchronized(view) {
            view.isClickable = false
            view.postDelayed(ClickableResetRunnable(view), 2000L)
        }
        outerListener.owner.adapter.openCourse(view.context, course.id)
    }
}
