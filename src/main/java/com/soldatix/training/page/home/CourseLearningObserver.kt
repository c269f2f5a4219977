/*
 * Turns the first learning record of a successful response into a video-cache summary for the host
 * fragment, or hides the fragment's video-cache panel when there is nothing to show. Percent
 * progress, the position/duration text and millisecond values all come from the record's position
 * and duration before the bean goes to the host.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import cn.jzvd.JZUtils
import com.soldatix.client.R
import com.soldatix.training.bean.CourseLearningInfoBean
import com.soldatix.training.bean.CourseLearningStatus
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingResponseListBean
import com.soldatix.training.bean.VideoCacheBean
import com.callalio.bean.RetrofitBaseBean

/**
 * Observer for fetching course learning info to display in video cache
 */
internal class CourseLearningObserver(
    private val host: TrainingLearningFragment
) : Observer<RetrofitBaseBean<TrainingBaseBean<TrainingResponseListBean<CourseLearningInfoBean>>>> {
    
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<TrainingResponseListBean<CourseLearningInfoBean>>>) {
        if (bean.isSuccess) {
            val list = bean.data?.data?.list
            if (!list.isNullOrEmpty()) {
                val model = list[0]
                model?.let {
                    var videoPosition = it.videoPosition
                    val duration = it.duration
                    // Integer percent watched, guarded against a zero or negative duration; for
                    // example position 30 and duration 120 give 3000 / 120 = 25.
                    var progress = if (duration > 0) {
                        (videoPosition * 100 / duration).toInt()
                    } else 0
                    
                    // A finished record counts as fully watched whatever its stored position.
                    if (it.status == CourseLearningStatus.FINISHED.type) {
                        progress = 100
                        videoPosition = duration
                    }
                    
                    // Position and duration are multiplied by 1000 here and in the bean, so they
                    // are read as seconds and passed on as milliseconds.
                    val startPosition = JZUtils.stringForTime(videoPosition * 1000L)
                    val allPosition = JZUtils.stringForTime(duration * 1000L)
                    val time = "${startPosition}/${allPosition}"
                    
                    val videoCacheBean = VideoCacheBean(
                        model.courseChapterId.toLong(),
                        model.courseId.toLong(),
                        progress,
                        videoPosition * 1000L,
                        duration * 1000L,
                        time,
                        model.courseInfo?.name ?: "",
                        model.courseChapterName,
                        model.courseInfo?.coverImgUrl1 ?: "",
                        model.type
                    )
                    host.updateVideoCache(videoCacheBean)
                }
                // Returns without hiding the panel even when the first entry is null; only a
                // failed response or a null or empty list reaches the hide below.
                return
            }
        }
        host.requireView().findViewById<RelativeLayout>(R.id.t_video_cache).visibility = View.GONE
    }
}
