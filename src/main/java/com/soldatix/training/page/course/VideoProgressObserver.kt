/*
 * On a successful progress reply, stores the last chapter id and video position on the activity
 * and fetches the course named in the reply; with no progress data it fetches the activity's own
 * course id instead, and nothing if that is null. A failed reply changes nothing.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.callalio.bean.RetrofitBaseBean

internal class VideoProgressObserver constructor(private val activity: TrainingCategoryActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>> {
    override fun onChanged(upEntityTrainingBaseBeanRetrofitBaseBean: RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>) {
        if (upEntityTrainingBaseBeanRetrofitBaseBean.isSuccess) {
            upEntityTrainingBaseBeanRetrofitBaseBean.data?.data?.run {
                // Stored before the fetch starts so it is in place when the course reply is
                // handled.
                TrainingCategoryActivity.setCurrentCourseId(this.courseChapterId)
                TrainingCategoryActivity.setVideoPositionBean(activity, this)
                TrainingCategoryActivity.getCommonViewModel(
                    activity
                ).fetchCourse(this.courseId)
            }
            if (upEntityTrainingBaseBeanRetrofitBaseBean.data?.data == null) {
                TrainingCategoryActivity.getCourseId(activity)
                    ?.let { TrainingCategoryActivity.getCommonViewModel(activity).fetchCourse(it) }
            }

        }
    }


}
