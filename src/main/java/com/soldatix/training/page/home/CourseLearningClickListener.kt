/*
 * Click handler for a learning-record item that marks the owning WatchVideoFragment for refresh
 * and requests progress for that course.
 */
package com.soldatix.training.page.home

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.CourseLearningInfoBean

class CourseLearningClickListener(
    private val courseInfo: CourseLearningInfoBean,
    private val outer: CourseLearningListener,
    private val holder: BaseViewHolder,
    private val course: CourseLearningInfoBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        outer.watchVideoFragment.needRefresh = true
        // needRefresh is set first; the course id is sent as a string.
        outer.watchVideoFragment.commonViewModel.fetchVideoProgress(course.courseId.toString())
    }
}
