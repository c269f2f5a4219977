/*
 * Handles the result of a live-status request for the host fragment: on a success code it shows
 * the training dialog and marks the last played live item as waiting, and on any other code it
 * shows the response message.
 */
package com.soldatix.training.page.home

import androidx.lifecycle.Observer
import com.soldatix.training.bean.LiveData
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.enums.BusinessCode
import com.soldatix.training.enums.OperationStatus
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.ToastHelper

/**
 * Observer for live course status updates
 */
internal class LiveStatusObserver(
    private val host: TrainingLearningFragment
) : Observer<RetrofitBaseBean<TrainingBaseBean<String>>> {
    
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<String>>) {
        // Nothing happens when the payload is null or the response is unsuccessful; the toast
        // below covers only a successful response whose code is not the success code.
        val base = bean.data ?: return
        if (bean.isSuccess && bean.data != null) {
            if (bean.data!!.code == BusinessCode.SUCCESS.value) {
                host.showTrainingDialog()
                val item = host.learningItems[2]
                val liveList = (item.data as LiveData).liveList
                for (index in liveList.indices) {
                    if (liveList[index].id == host.lastPlayedId) {
                        liveList[index].operationStatus = OperationStatus.WAIT_LIVE.id
                        host.adapter.notifyLiveItemChanged(index)
                        break
                    }
                }
            } else {
                ToastHelper.showToast(base.message)
            }
        }
    }
}
