/*
 * Click handler for a course item: it logs the click, disables the held view for two seconds, then
 * asks the adapter to open the course by id.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.CourseBean

//课程点击跳转
internal class CourseItemClickListener2(private val view: View?,
                                      private val adapter: TrainingLearningAdapter,
                                      private val container: View,
                                      private val course: CourseBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        //防止重复点击，2秒后恢复
        view?.let {
            synchronized(it) {
                it.isClickable = false
                // The job posted here runs on the view's message queue after 2000 ms.
                it.postDelayed(ClickableRestoreJob(it), 2000L)
            }
        }
        // This uses the held view's context, not v, and the held view must be non-null because
        // view!! throws otherwise.
        adapter.openCourse(view!!.context, course.id)
    }
}
