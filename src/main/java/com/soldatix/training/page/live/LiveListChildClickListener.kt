/*
 * Handles taps on child views inside a live-course row, acting only on the label button. It first
 * stores the tapped position on the activity, which LiveSubscribeObserver later reads to pick the
 * row to update.
 */
package com.soldatix.training.page.live

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldatix.client.R
import com.soldatix.training.enums.OperationStatus
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity

internal class LiveListChildClickListener internal constructor(private val activity: TrainingLiveListActivity) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.position = position
        val liveCourseBean = activity.courseList[position]
        // Milliseconds until the course starts. A start 60000 ms away gives 60000, while a course
        // that has already started gives zero or less.
        val s = liveCourseBean.startTimeMillis - System.currentTimeMillis()
        when (view.id) {
            R.id.labelBtn -> {
                // Only an upcoming course in SUBSCRIBE_LIVE status takes the unsubscribe path, and
                // that path needs a login. A started course, or any other status, opens the detail
                // page.
                if (liveCourseBean.operationStatus == OperationStatus.SUBSCRIBE_LIVE.id && s > 0) {
                    if (ZxxkApplication.isLogin()) {
                        // name must be non-null here, or this throws.
                        activity.courseName = liveCourseBean.name!!
                        activity.unsubscribeCourse(liveCourseBean.id)
                    } else {
                        LoginByMobileActivity.start(activity)
                    }
                } else {
                    // The cover must be non-null here, or the !! throws.
                    TrainingLiveDetailActivity.launch(
                        activity,
                        liveCourseBean.id,
                        liveCourseBean.startTimeMillis,
                        liveCourseBean.cover!!
                    )
                }
            }
        }
    }
}
