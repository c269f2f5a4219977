/*
 * After a successful live-detail response, updates the operation status of the matching live item
 * in the host's list and asks the adapter to redraw that row.
 */
package com.soldatix.training.page.home

import androidx.lifecycle.Observer
import com.soldatix.training.bean.LiveData
import com.soldatix.training.bean.LiveDetailBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.enums.CourseLiveStatus
import com.soldatix.training.enums.OperationStatus
import com.callalio.bean.RetrofitBaseBean

/**
 * Observer for live course detail status updates
 */
internal class LiveDetailObserver(
    private val host: TrainingLearningFragment
) : Observer<RetrofitBaseBean<TrainingBaseBean<LiveDetailBean>>> {
    
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<LiveDetailBean>>) {
        if (bean.isSuccess) {
            bean.data?.data?.let { model ->
                var status = OperationStatus.WAIT_LIVE.id
                // Only the waiting and living statuses are mapped; any other live status keeps the
                // waiting default.
                status = when (model.status) {
                    CourseLiveStatus.WAIT_LIVE.id -> OperationStatus.WAIT_LIVE.id
                    CourseLiveStatus.LIVING.id -> OperationStatus.LIVING.id
                    else -> status
                }
                val learningItems = host.learningItems
                // Reads the host item at index 2 and casts its data to LiveData; when that data is
                // null nothing changes.
                if (learningItems[2].data != null) {
                    var learningData = learningItems[2].data as LiveData
                    for (index in 0 until learningData.liveList.size) {
                        // Only the first item whose id equals the response's id is updated; with
                        // no match the list stays as it is.
                        if (learningData.liveList[index].id == model.id) {
                            learningData.liveList[index].operationStatus = status
                            host.adapter.notifyLiveItemChanged(index)
                            break
                        }
                    }
                }
            }
        }
    }
}
