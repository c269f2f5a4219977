/*
 * Logs the click, then blocks repeated taps on the stored view for 2000 ms before calling
 * startFileUpload with the course id on its activity.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.CourseBean

/**
 * 课程列表点击监听器（带ViewHolder）
 *
 */
internal class CourseItemClickListener2(
    private val view: View,
    private val holder: BaseViewHolder,
    private val course: CourseBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view);
        // 点击后暂时禁用，2秒后恢复
        this.view.let {
            synchronized(it) {
                it.isClickable = false
                // Clickability is restored by ViewClickEnableRunnable posted on the same view. The
                // stored view's context must be a TrainingCourseInfoActivity for the call below.
                it.postDelayed(ViewClickEnableRunnable(it), 2000)
            }
        }
        (this.view.context as TrainingCourseInfoActivity).startFileUpload(course.id)
    }
}
