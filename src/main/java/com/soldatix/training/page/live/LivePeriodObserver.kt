/*
 * Handles the live period response. It dismisses loading, then passes the period to
 * setLiveVideoView when the business code is SUCCESS; any other code toasts the server message or
 * a generic error string. A failed response or a null payload leaves the video view unchanged.
 */
package com.soldatix.training.page.live

import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.training.bean.LivePeriod
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.enums.BusinessCode
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.ToastHelper

internal class LivePeriodObserver(val activity: TrainingLiveDetailActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<LivePeriod>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<LivePeriod>>) {
        activity.dismissLoading()
        // The body is checked for null before its business code is read.
        if (bean.isSuccess && bean.data != null) {
            if (bean.data?.code == BusinessCode.SUCCESS.value){
                bean.data?.data?.let {
                    activity.setLiveVideoView(it)
                }
            } else {
                if (!bean.data?.message.isNullOrEmpty()) {
                    ToastHelper.showToast(bean.data!!.message)
                } else {
                    ToastHelper.showToast(activity.getString(R.string.t_data_error))
                }
            }



        }
    }
}
