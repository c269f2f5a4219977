/*
 * Turns a video play-info response into a running player. On success with no data, it shows the
 * server message and releases all players. With data, it syncs the chapter list and selection and
 * builds a Jzvd data source from the play type. It then picks a resume point from cached or server
 * progress, and finally sets up the player, attaches the Aliyun media interface and starts it, in
 * that order.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.training.bean.CourseVideoBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.page.TrainingVideoView
import com.soldatix.training.other.AliyunVideoPlayer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast
import java.util.LinkedHashMap
import kotlin.math.max

internal class CourseVideoObserver<T> constructor(private val activity: TrainingCourseInfoActivity) : Observer<RetrofitBaseBean<TrainingBaseBean<CourseVideoBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<CourseVideoBean>>) {
        if (bean.isSuccess) {
            // The toast and the release run only when a message is present.
            if (bean.data?.data == null) {
                bean.data?.message?.let {
                    activity.showToast(it)
                    cn.jzvd.Jzvd.releaseAllVideos()
                }
            } else {
                bean.data?.data?.let {
                    activity.allChapterList = activity.courseTree
                    val chapterPosition = activity.allChapterList?.indexOf(activity.allChapterList?.find { it.id == activity.chapterBeanId })
                    activity.trainingCourseInfoFragment?.selectCourseChapter(activity.chapterBeanId, chapterPosition)
                    val map = LinkedHashMap<String, String>()
                    // playType 1 plays a direct url and playType 2 uses a video id with play auth;
                    // any other value leaves the map empty.
                    when (it.playType) {
                        1 -> {//url播放
                            map["type"] = "UrlSource"
                            map["url"] = it.videoUrl
                        }
                        2 -> {//VidAuth方式播放
                            map["type"] = "VidAuth"
                            map["auth"] = it.mediaPlayAuth.playAuth
                            map["vid"] = it.mediaPlayAuth.mediaID
                        }
                    }
                    // Jzvd's stored progress is cleared so that the start point comes from
                    // seekToInAdvance below.
                    cn.jzvd.JZUtils.clearSavedProgress(activity, null)
                    // The local cache wins over server progress; with neither, both the id and the
                    // position are 0.
                    val videoId = if (activity.videoCacheBean != null) {
                        activity.videoCacheBean?.videoId
                    } else if (activity.videoPositionBean != null) {
                        activity.videoPositionBean?.courseChapterId
                    } else {
                        0L
                    }
                    // Server videoPosition is multiplied by 1000, so a stored 90 gives 90000.
                    val position = if (activity.videoCacheBean != null) {
                        activity.videoCacheBean?.position
                    } else if (activity.videoPositionBean != null) {
                        (activity.videoPositionBean?.videoPosition ?: 0) * 1000L
                    } else {
                        0L
                    }
                    // The resume point applies only when the saved entry is for the chapter now
                    // playing; otherwise seekToInAdvance is left as it was.
                    if (videoId == activity.chapterBeanId) {
                        activity.findViewById<TrainingVideoView>(R.id.video_player).seekToInAdvance = position?.toLong() ?: 0L
                    }
                    // A non-zero toPlayId (the course asked for, an id and not a position) is written
                    // after the saved position, so the video starts from its beginning.
                    activity.toPlayId?.let { playId ->
                        if (playId != 0L) {
                            activity.findViewById<TrainingVideoView>(R.id.video_player).seekToInAdvance = 0L
                        }
                    }
                    // A negative screen value, such as -1, is raised to 0 before setUp.
                    activity.findViewById<TrainingVideoView>(R.id.video_player).setUp(cn.jzvd.JZDataSource(map), max(activity.findViewById<TrainingVideoView>(R.id.video_player).screen, 0))
                    activity.findViewById<TrainingVideoView>(R.id.video_player).setMediaInterface(AliyunVideoPlayer::class.java)
                    activity.findViewById<TrainingVideoView>(R.id.video_player).startVideo()
                }
            }
        }
    }

}
