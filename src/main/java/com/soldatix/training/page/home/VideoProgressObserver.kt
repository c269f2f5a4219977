/*
 * Turns the saved video-progress response into a course fetch. With progress data, the chapter it
 * names becomes selectedVideoId and its courseId is fetched. Without data, host.chapterId is
 * fetched instead if it is set. A failed response fetches nothing.
 */
package com.soldatix.training.page.home

import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.callalio.bean.RetrofitBaseBean

class VideoProgressObserver(private val host: TrainingLearningFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<TrainingVideoProgressBean>>) {
        if (!bean.isSuccess) return
        
        bean.data?.data?.let { videoProgress ->
            host.selectedVideoId = videoProgress.courseChapterId
            host.commonViewModel.fetchCourse(videoProgress.courseId)
        }
        
        if (bean.data?.data == null) {
            host.chapterId?.let {
                host.commonViewModel.fetchCourse(it)
            }
        }
    }
}
