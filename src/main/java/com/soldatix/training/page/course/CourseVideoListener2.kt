/*
 * Reacts to player state changes on the course info screen. Each callback finds the current
 * chapter by matching chapterBeanId against the activity's lists, updates the catalog fragment,
 * and resets or restarts play-time tracking. At completion it moves on to the next item in
 * allVideoList, either playing a video in place or opening the resource reader.
 */
package com.soldatix.training.page.course

import com.soldatix.client.R
import com.soldatix.training.page.TrainingVideoView
import com.soldatix.training.util.AppConfig
import com.callalio.base.ZxxkApplication

class CourseVideoListener2 internal constructor(private val activity: TrainingCourseInfoActivity) : TrainingVideoView.OnVideoStateChanged {
    override fun onPlay() {
        // The index is -1 when no chapter has that id, and null when allChapterList is null.
        val chapterPosition = activity.allChapterList?.indexOf(activity.allChapterList?.find { it.id == activity.chapterBeanId })
        activity.trainingCourseInfoFragment?.onVideoPlaying(chapterPosition)
        activity.resetPlayState()
    }

    override fun interceptStart(): Boolean {
        // Returning true stops playback from starting and sends the user to purchase instead.
        return if (!activity.findViewById<TrainingVideoView>(R.id.video_player).isVideoAvailable()) {
            activity.buyCourse()
            true
        } else {
            false
        }
    }

    override fun onPause() {
        if (ZxxkApplication.isLogin()) {
            activity.resetPlayState()
            activity.releaseTimer()
            // Learning-time upload restarts only for logged-in users, after releaseTimer has run.
            // It first runs after 500 ms and then every 500 ms.
            activity.uploadLearnTimer?.schedule(activity.uploadLearnTask, 500L, 500L)
        }
        val chapterPosition = activity.allChapterList?.indexOf(activity.allChapterList?.find { it.id == activity.chapterBeanId })
        activity.trainingCourseInfoFragment?.onVideoPlaying(chapterPosition)
        activity.findViewById<TrainingVideoView>(R.id.video_player).mediaInterface?.setSpeed(activity.findViewById<TrainingVideoView>(R.id.video_player).getSpeed())
    }

    override fun onAutoCompletion() {
        val chapterPosition = activity.allChapterList?.indexOf(activity.allChapterList?.find { it.id == activity.chapterBeanId })
        val videoPosition = activity.allVideoList.indexOf(activity.allVideoList.find { it.id == activity.chapterBeanId })
        // With three videos and the current one at index 2, nothing happens. If the id is missing,
        // videoPosition is -1, so an empty list returns here and any other list moves to index 0.
        if (videoPosition == activity.allVideoList.size - 1) {
            return
        }
        activity.trainingCourseInfoFragment?.refreshChapterStatus(activity.chapterBeanId, chapterPosition)
        val nextVideo = activity.allVideoList[videoPosition + 1]
        if (activity.videoAvailable(nextVideo)) {
            if (activity.allVideoList[videoPosition + 1].type == 2) {//播放视频
                activity.trainingCourseInfoFragment?.onVideoPause(activity.chapterBeanId, chapterPosition)
                activity.resetPlayState()
                activity.defaultClarity = AppConfig.THIRD_PRODUCT_CODE
                activity.toPlayId = 0
                activity.toPlayVideo(activity.allVideoList[videoPosition + 1].id, activity.defaultClarity)
            } else {//跳转文件播放页面
                activity.playEnd = true
                activity.courseBean?.let {
                    activity.trainingCourseInfoFragment?.onVideoPause(activity.chapterBeanId, chapterPosition)
                    TrainingResourceReadActivity.launch(activity, activity.allVideoList[videoPosition + 1].courseId, activity.allVideoList[videoPosition + 1].id, it)
                }
            }
        } else {
            activity.buyCourse()
        }
    }

    override fun onStateError() {
        activity.playEnd = false
    }
}
