/*
 * Takes a live course's detail response and copies its status onto each course in the activity's
 * list that has the same id, redrawing every row it changes.
 */
package com.soldatix.training.page.live

import androidx.lifecycle.Observer
import com.soldatix.training.bean.LiveDetailBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.enums.CourseLiveStatus
import com.soldatix.training.enums.OperationStatus
import com.callalio.bean.RetrofitBaseBean

internal class LiveStatusObserver internal constructor(private val activity: TrainingLiveListActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<LiveDetailBean>>> {
    override fun onChanged(liveDetailBean: RetrofitBaseBean<TrainingBaseBean<LiveDetailBean>>) {
        if (liveDetailBean.isSuccess) {
            val data = liveDetailBean.data?.data
            if (data != null) {
                // The default is WAIT_LIVE, so any status other than WAIT_LIVE or LIVING is also
                // written as WAIT_LIVE.
                var operationStatus = OperationStatus.WAIT_LIVE.id
                when (data.status) {
                    CourseLiveStatus.WAIT_LIVE.id -> {
                        operationStatus = OperationStatus.WAIT_LIVE.id
                    }

                    CourseLiveStatus.LIVING.id -> {
                        operationStatus = OperationStatus.LIVING.id
                    }
                }

                // The index i is kept by hand so that notifyItemChanged receives the row position.
                // Every entry with a matching id is updated, not only the first one.
                var i = 0
                for (liveCourseBean in activity.courseList) {
                    if (liveCourseBean.id == data.id) {
                        liveCourseBean.operationStatus = operationStatus
                        activity.courseAdapter.notifyItemChanged(i)
                    }
                    i++
                }
            }
        }
    }
}
