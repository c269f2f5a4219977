/*
 * Handles the subscribe response for a live course shown in WatchLiveFragment. On a successful
 * call whose business code is SUCCESS, it shows the success dialog, marks the course at mPosition
 * as WAIT_LIVE and redraws that one row. Any other business code shows the server's message as a
 * toast. A failed call or null data is ignored.
 */
package com.soldatix.training.page.home

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.enums.BusinessCode
import com.soldatix.training.enums.OperationStatus
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.ToastHelper

internal class CourseWaitLiveObserver(private val owner: WatchLiveFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<String>>> {
    override fun onChanged(t: RetrofitBaseBean<TrainingBaseBean<String>>) {
        if (t.isSuccess && t.data != null) {
            if (t.data!!.code == BusinessCode.SUCCESS.value) {
                owner.showSubscribeSuccessDialog()
                // owner.mPosition must be the index of the course just subscribed and inside
                // liveCourseList, or this throws.
                owner.mLiveCourseList[owner.mPosition].operationStatus =
                    OperationStatus.WAIT_LIVE.id
                // Only that row is rebound, so the list keeps its scroll position.
                owner.mLiveListAdapter.notifyItemChanged(owner.mPosition)
            } else {
                ToastHelper.showToast(t.data!!.message)
            }
        }
    }
}
