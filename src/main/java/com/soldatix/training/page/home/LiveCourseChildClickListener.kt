/*
 * Handles taps on the action button of a row in the fragment's live course list, and acts only on
 * R.id.iv_user_action. The row is looked up in the fragment's mLiveCourseList by position, so that
 * list must match what the adapter shows.
 */
package com.soldatix.training.page.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.enums.OperationStatus
import com.soldatix.training.page.live.TrainingLiveDetailActivity

class LiveCourseChildClickListener(private val fragment: WatchLiveFragment) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Stored before the id check, so every child tap updates it.
        fragment.mPosition = i
        val bean: LiveCourseBean =
            fragment.mLiveCourseList[i]
        when (view.id) {
            R.id.iv_user_action -> {
                // A row in subscribe status saves its name for the success dialog and sends the
                // order request; any other row opens the detail screen.
                if (bean.operationStatus == OperationStatus.SUBSCRIBE_LIVE.id) {
                    fragment.mLiveCourseName = bean.name!!
                    fragment.orderLiveCourse(bean.id)
                } else {
                    // Needs the fragment attached to an activity; otherwise a NullPointerException
                    // is thrown.
                    TrainingLiveDetailActivity.launch(
                            fragment.activity ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context"), bean.id,
                            bean.startTimeMillis, bean.cover!!)
                }
            }
        }
    }
}
