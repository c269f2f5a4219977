/*
 * Handles the result of a subscribe request. A SUCCESS business code shows the success dialog and
 * sets the row at activity.position to WAIT_LIVE; any other code shows the server's message as a
 * toast.
 */
package com.soldatix.training.page.live

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.enums.BusinessCode
import com.soldatix.training.enums.OperationStatus
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.ToastHelper

internal class LiveSubscribeObserver internal constructor(private val activity: TrainingLiveListActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<String>>> {
    override fun onChanged(courseBeanRetrofitBaseBean: RetrofitBaseBean<TrainingBaseBean<String>>) {
        // A failed result or a missing body does nothing, not even a toast.
        if (courseBeanRetrofitBaseBean.isSuccess && courseBeanRetrofitBaseBean.data != null) {
            if (courseBeanRetrofitBaseBean.data!!.code == BusinessCode.SUCCESS.value) {
                activity.showSubscribeSuccessDialog()
                // The row is chosen by activity.position, which LiveListChildClickListener sets on
                // each button tap, so it must still point at the subscribed course.
                activity.courseList[activity.position].operationStatus =
                    OperationStatus.WAIT_LIVE.id
                activity.courseAdapter.notifyItemChanged(activity.position)
            } else {
                ToastHelper.showToast(courseBeanRetrofitBaseBean.data!!.message)
            }
        }
    }
}
