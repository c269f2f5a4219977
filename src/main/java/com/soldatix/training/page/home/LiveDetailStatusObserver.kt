/*
 * Applies a fetched live-detail status to WatchLiveFragment's course list. It maps the course's
 * live status to an operation status, writes that to each list entry whose id matches, and redraws
 * each changed row. A failed call or missing data leaves the list untouched.
 */
package com.soldatix.training.page.home

import androidx.lifecycle.Observer
import com.soldatix.training.bean.LiveDetailBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.enums.CourseLiveStatus
import com.soldatix.training.enums.OperationStatus
import com.callalio.bean.RetrofitBaseBean

internal class LiveDetailStatusObserver(private val owner: WatchLiveFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<LiveDetailBean>>> {
    override fun onChanged(t: RetrofitBaseBean<TrainingBaseBean<LiveDetailBean>>) {
        if (t.isSuccess) {
            t.data?.data?.also {
                // WAIT_LIVE is the default, so any status other than LIVING, unknown values
                // included, ends up as WAIT_LIVE.
                var operationStatus = OperationStatus.WAIT_LIVE.id
                if (it.status == CourseLiveStatus.WAIT_LIVE.id) {
                    operationStatus = OperationStatus.WAIT_LIVE.id
                } else if (it.status == CourseLiveStatus.LIVING.id) {
                    operationStatus = OperationStatus.LIVING.id
                }
                // The loop does not stop at the first match. Duplicate ids are all updated, and no
                // match changes nothing.
                owner.mLiveCourseList.forEachIndexed { index, liveCourseBean ->
                    if (liveCourseBean.id == it.id) {
                        liveCourseBean.operationStatus = operationStatus
                        owner.mLiveListAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
