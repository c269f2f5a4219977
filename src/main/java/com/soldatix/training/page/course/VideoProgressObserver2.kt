/*
 * Handles the video-progress response. On success with progress data, it stores courseChapterId as
 * lastStudyId and the bean as videoPositionBean, then fetches that course. With no progress data
 * it fetches activity.courseId instead, or nothing when that is null.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.callalio.bean.RetrofitBaseBean

class VideoProgressObserver2(private val activity: TrainingStudioActivity) :
  Observer<RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>> {
  override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>) {
    if (it.isSuccess) {

      // Both fields are set before fetchCourse is called, so they are already in place when the
      // course request starts.
      it.data?.data?.run {
        activity.lastStudyId = courseChapterId
        activity.videoPositionBean = this
        activity.commonViewModel.fetchCourse(this.courseId)
      }

      if(it.data?.data==null){
        activity.courseId?.apply {
          activity.commonViewModel.fetchCourse(this)
        }
      }
    }
  }

}
