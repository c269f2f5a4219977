/*
 * Turns a video-progress response into a course fetch for WatchVideoFragment, first storing the
 * progress that CourseInfoObserver later reads.
 */
package com.soldatix.training.page.home

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.callalio.bean.RetrofitBaseBean

class VideoProgressObserver2(val owner: WatchVideoFragment) : Observer<RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>> {
    override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>) {
        if (it.isSuccess) {
            val trainingCommonBaseData = it.data
            trainingCommonBaseData?.data?.let {
                // lastStudyId and videoPositionBean are stored before fetchCourse is requested
                // with the progress's course id.
                owner.lastStudyId = it.courseChapterId
                owner.videoPositionBean = it

                // 开始请求数据，获取课程结构
                owner.commonViewModel.fetchCourse(it.courseId)

            }
            // Without progress data the fragment's own courseId is used; if that is null too, no
            // course is fetched.
            if (it.data?.data == null) {
                owner.courseId?.let {
                    // 开始请求数据，获取课程结构
                    owner.commonViewModel.fetchCourse(it)
                }
            }
        }
    }
}
