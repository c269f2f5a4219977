/*
 * Uses the last viewing progress to fetch the course it belongs to. With a payload it stores
 * courseChapterId as lastStudyId and the whole bean as videoPositionBean, then fetches that
 * courseId. Without a payload it fetches activity.courseId instead, if that is set. A failed
 * response fetches nothing.
 */
package com.soldatix.training.page

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 视频进度观察者
 */
internal class VideoProgressObserver(private val activity: TrainingSearchActivity) : Observer<RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>> {

    override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>) {
        if (it.isSuccess) {
            it.data?.data?.let { progressBean ->
                activity.lastStudyId = progressBean.courseChapterId
                // Stored before the fetch starts; CourseInfoObserver reads lastStudyId and
                // videoPositionBean when it picks and opens a lesson.
                activity.videoPositionBean = progressBean
                activity.commonViewModel.fetchCourse(progressBean.courseId)
            }
            if (it.data?.data == null)
                activity.courseId?.let { id ->
                    activity.commonViewModel.fetchCourse(id)
                }
        }
    }
}
