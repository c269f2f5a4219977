/*
 * Reacts to a course-detail response by filling the course header, rebuilding the course info
 * fragment and deciding what the screen should open or play. Only a successful response carrying a
 * course is handled. All screen state is read and written through static helpers on
 * TrainingCourseInfoActivity, passing the activity this observer holds. When chapters exist, the
 * buyStatus value picks between playing the first video leaf or opening the resource reader, and
 * the trial-leaf or remembered-chapter paths. The loading flag is cleared once handling ends.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.page.TrainingVideoView
import com.soldatix.training.util.AppConfig
import com.soldatix.training.util.CourseUtils
import com.callalio.bean.RetrofitBaseBean

/**
 * Observer bound to one activity; it keeps no state of its own beyond that reference.
 */
class CourseInfoObserver(
    private val activity: TrainingCourseInfoActivity
) : Observer<RetrofitBaseBean<TrainingBaseBean<CourseBean>>> {

    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<CourseBean>>) {
        // Both early returns skip everything below, including setLoading(false), so a failed or
        // empty response leaves the loading flag as it was.
        if (!bean.isSuccess) return
        val courseBean = bean.data?.data ?: return

        TrainingCourseInfoActivity.setCourseBean(activity,courseBean)

        // Header and fragment setup run only while the activity reports the course as not yet
        // loaded.
        if (!TrainingCourseInfoActivity.isCourseLoaded(activity)) {
            // 更新标题等信息
            activity.findViewById<TextView>(R.id.course_name_TV).text = courseBean.name
            activity.findViewById<TextView>(R.id.course_introduce_TV).text = courseBean.secondName ?: ""
            val lectureSb = StringBuilder()
            // The labelled run lets return@lecturers stop the whole forEachIndexed, not just one
            // iteration. For lecturers [A, B, C] it yields "A  /  B等". For [A, B] it yields "A  /
            // B". For [A] it yields "A". A null or empty list leaves only the prefix.
            run lecturers@{
                courseBean.lecturerList?.forEachIndexed { index, lecturerBean ->
                    if (index > 1) {
                        lectureSb.append("等")
                        return@lecturers
                    }
                    lectureSb.append(lecturerBean.name)
                    // A separator follows an entry only when it is neither the last one nor the
                    // second. At most two names are shown, and any third entry is replaced by the
                    // trailing marker.
                    if (index != courseBean.lecturerList!!.size - 1 && index != 1) {
                        lectureSb.append("  /  ")
                    }
                }
            }
            activity.findViewById<TextView>(R.id.course_lecture_TV).text = "讲师：$lectureSb"
            activity.findViewById<TextView>(R.id.course_buyCount_TV).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.course_buyCount_TV).text = "${courseBean.learnCount}学习"

            // One transaction hides the text fragment, drops the old info fragment and puts a
            // freshly built one into the container.
            val transaction = activity.supportFragmentManager.beginTransaction()
            TrainingCourseInfoActivity.getTrainingCourseTextFragment(activity)?.let { transaction.hide(it) }
            TrainingCourseInfoActivity.getCourseInfoFragment(activity)?.let { transaction.remove(it) }
            // Copied onto the bean before newInstance so the new fragment receives the last
            // studied chapter id.
            courseBean.lastStudyChapterId = TrainingCourseInfoActivity.getLastStudyChapterId(activity)
            TrainingCourseInfoActivity.setCourseInfoFragment(activity,TrainingCourseInfoFragment.newInstance(courseBean, TrainingCourseInfoActivity.getPlayProgressBean(activity)))
            TrainingCourseInfoActivity.getCourseInfoFragment(activity)?.let {
                transaction.replace(R.id.course_fragment_container, it).show(it)
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state; it is reached only when getCourseInfoFragment returns the new fragment.
                transaction.commitAllowingStateLoss()
            }
        }

        if (!courseBean.chapterList.isNullOrEmpty()) {
            // Runs before the lookups below, which all read the activity's video list.
            TrainingCourseInfoActivity.initChapterData(activity)
            // buyStatus 2 starts from the first video leaf; any other value uses the stored
            // chapter id or trial content.
            if (courseBean.buyStatus == 2) {
                val firstVideo = TrainingCourseInfoActivity.findFirstVideoLeaf(activity, TrainingCourseInfoActivity.getAllVideoList(activity))
                if (firstVideo != null) {
                    if (firstVideo.type == 2) {
                        // 依次取缓存视频、播放进度、上次学习章节的 id
                        var videoId = 0L
                        // Resume id priority is cached video id, then playback progress chapter
                        // id, then the last study chapter id if positive. With no cache, progress
                        // 42 and last study 7, videoId becomes 42.
                        if (TrainingCourseInfoActivity.getVideoCacheBean(activity) != null) videoId = TrainingCourseInfoActivity.getVideoCacheBean(activity)?.videoId ?: 0L
                        else if (TrainingCourseInfoActivity.getPlayProgressBean(activity) != null) videoId = TrainingCourseInfoActivity.getPlayProgressBean(activity)?.courseChapterId ?: 0L
                        else if (TrainingCourseInfoActivity.getLastStudyChapterId(activity) > 0) videoId = TrainingCourseInfoActivity.getLastStudyChapterId(activity)
                        var playVideoId = 0L
                        var playVideoType = 0
                        if (videoId > 0) {
                            // Both finds use the same predicate, so id and type come from the same
                            // first match. No match gives id 0 and type 0.
                            playVideoId = TrainingCourseInfoActivity.getAllVideoList(activity).find { it.id == videoId && TrainingCourseInfoActivity.matchesCurrentChapter(activity,it) }?.id ?: 0L
                            playVideoType = TrainingCourseInfoActivity.getAllVideoList(activity).find { it.id == videoId && TrainingCourseInfoActivity.matchesCurrentChapter(activity,it) }?.type ?: 0
                        }

                        // With no usable resume target, the first video leaf plays, but only if it
                        // matches the current chapter; otherwise nothing starts here.
                        if (playVideoId <= 0) {
                            if (TrainingCourseInfoActivity.matchesCurrentChapter(activity,firstVideo)) {
                                activity.toPlayVideo(
                                    firstVideo.id,
                                    TrainingCourseInfoActivity.getPlayUrl(activity)
                                )
                                firstVideo.outputList?.forEach {
                                    // This only sets the entry matching AppConfig.THIRD_PRODUCT_CODE to
                                    // selected. Other entries keep whatever isSelected they
                                    // already had before the list goes to the player.
                                    if (it.value == AppConfig.THIRD_PRODUCT_CODE) it.isSelected = true
                                }
                                activity.findViewById<TrainingVideoView>(R.id.video_player).setClarity(firstVideo.outputList)
                            }

                        } else if (playVideoType == 2) {
                            activity.toPlayVideo(playVideoId, TrainingCourseInfoActivity.getPlayUrl(activity))
                            // This lookup matches on id alone, without the current-chapter check
                            // used to pick playVideoId.
                            val outputList = TrainingCourseInfoActivity.getAllVideoList(activity).find { it.id == playVideoId }?.outputList
                            outputList?.forEach {
                                if (it.value == AppConfig.THIRD_PRODUCT_CODE) it.isSelected = true
                            }
                            activity.findViewById<TrainingVideoView>(R.id.video_player).setClarity(outputList)
                        }
                        // Rebuilds the header and info fragment after playback has been set up,
                        // whether or not the first-load block already ran.
                        showCourseHeader(courseBean)
                    } else {
                        // Cleared before leaving for the reader screen, as is done before every
                        // TrainingResourceReadActivity launch here.
                        TrainingCourseInfoActivity.setJumpPending(activity,false)
                        TrainingResourceReadActivity.launch(
                            activity,
                            firstVideo.courseId,
                            firstVideo.id,
                            TrainingCourseInfoActivity.courseBeanOf(activity)!!
                        )
                    }
                }
                if (firstVideo == null) {
                    showCourseHeader(courseBean)
                }
            } else {
                // A null chapter id skips the lookup and leaves currentChapter null.
                val chapterId = TrainingCourseInfoActivity.getChapterIdOrNull(activity)
                val currentChapter: ChapterBean?
                if (chapterId != null) {
                    currentChapter = CourseUtils.findChapterById(TrainingCourseInfoActivity.getAllVideoList(activity), chapterId)
                    if (currentChapter == null) {
                        TrainingCourseInfoActivity.getChapterIdOrNull(activity)
                    }
                } else {
                    currentChapter = null
                }
                // Leaves this screen when a chapter was found and marking is not paused, or when
                // the course was already loaded. In the second case currentChapter may be null.
                if ((currentChapter != null && !TrainingCourseInfoActivity.isMarkPaused(activity)) || TrainingCourseInfoActivity.isCourseLoaded(activity)) {
                    if (currentChapter != null && currentChapter.type == 2) {
                        showCourseHeader(courseBean)
                        // Opens a new course info screen aimed at the chapter and finishes this
                        // one, so the current instance does not stay underneath.
                        TrainingCourseInfoActivity.start(
                            activity,
                            courseBean.id,
                            currentChapter.id,
                            courseBean,
                            TrainingCourseInfoActivity.getPlayProgressBean(activity)
                        )
                        activity.finish()
                    } else {
                        TrainingCourseInfoActivity.setJumpPending(activity,false)
                        // currentChapter?.id passes null when no chapter was found, such as on the
                        // course-loaded path.
                        TrainingResourceReadActivity.launch(activity, courseBean.id, currentChapter?.id, courseBean)
                    }
                } else {
                    TrainingCourseInfoActivity.setJumpPending(activity,false)
                    // An empty video list means nothing is played and only the loading flag is
                    // cleared below.
                    if (TrainingCourseInfoActivity.getAllVideoList(activity).isNotEmpty()) {
                        var videoId = 0L
                        if (TrainingCourseInfoActivity.getVideoCacheBean(activity) != null) videoId = TrainingCourseInfoActivity.getVideoCacheBean(activity)?.videoId ?: 0L
                        else if (TrainingCourseInfoActivity.getPlayProgressBean(activity) != null) videoId = TrainingCourseInfoActivity.getPlayProgressBean(activity)?.courseChapterId ?: 0L
                        else if (TrainingCourseInfoActivity.getLastStudyChapterId(activity) > 0) videoId = TrainingCourseInfoActivity.getLastStudyChapterId(activity)
                        var playVideoId = 0L
                        var playVideoType = 0
                        if (videoId > 0) {
                            playVideoId = TrainingCourseInfoActivity.getAllVideoList(activity).find { it.id == videoId && TrainingCourseInfoActivity.matchesCurrentChapter(activity,it) }?.id ?: 0L
                            playVideoType = TrainingCourseInfoActivity.getAllVideoList(activity).find { it.id == videoId && TrainingCourseInfoActivity.matchesCurrentChapter(activity,it) }?.type ?: 0
                        }
                        if (playVideoId <= 0) {
                            // Without a resume target, the first trial leaf plays only if it is
                            // type 2 and matches the current chapter.
                            val firstTrysee = TrainingCourseInfoActivity.findFirstTryseeLeaf(activity, TrainingCourseInfoActivity.getAllVideoList(activity))
                            if (firstTrysee != null && firstTrysee.type == 2) {
                                if (TrainingCourseInfoActivity.matchesCurrentChapter(activity,firstTrysee)) {
                                    activity.toPlayVideo(
                                        firstTrysee.id,
                                        TrainingCourseInfoActivity.getPlayUrl(activity)
                                    )
                                    firstTrysee.outputList?.forEach {
                                        if (it.value == AppConfig.THIRD_PRODUCT_CODE) it.isSelected = true
                                    }
                                    activity.findViewById<TrainingVideoView>(R.id.video_player).setClarity(firstTrysee.outputList)
                                }
                            }

                        } else if (playVideoType == 2) {
                            activity.toPlayVideo(playVideoId, TrainingCourseInfoActivity.getPlayUrl(activity))
                            val outputList = TrainingCourseInfoActivity.getAllVideoList(activity).find { it.id == playVideoId }?.outputList
                            outputList?.forEach {
                                if (it.value == AppConfig.THIRD_PRODUCT_CODE) it.isSelected = true
                            }
                            activity.findViewById<TrainingVideoView>(R.id.video_player).setClarity(outputList)

                        }
                    }
                }
            }
        }
        // Reached for every successful response with a course, whichever branch ran above.
        TrainingCourseInfoActivity.setLoading(activity,false)
    }

    /**
     * Repeats the first-load header fill and fragment swap unconditionally, so it can refresh the
     * header and info fragment after playback has been chosen. It takes the course bean from the
     * response, not from the activity.
     */
    private fun showCourseHeader(courseBean: CourseBean) {
        activity.findViewById<TextView>(R.id.course_name_TV).text = courseBean.name
        activity.findViewById<TextView>(R.id.course_introduce_TV).text = courseBean.secondName ?: ""
        val lectureSb = StringBuilder()
        run lecturers@{
            courseBean.lecturerList?.forEachIndexed { index, lecturerBean ->
                if (index > 1) {
                    lectureSb.append("等")
                    return@lecturers
                }
                lectureSb.append(lecturerBean.name)
                if (index != courseBean.lecturerList!!.size - 1 && index != 1) {
                    lectureSb.append("  /  ")
                }
            }
        }
        activity.findViewById<TextView>(R.id.course_lecture_TV).text = "讲师：$lectureSb"
        activity.findViewById<TextView>(R.id.course_buyCount_TV).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.course_buyCount_TV).text = "${courseBean.learnCount}学习"

        val transaction = activity.supportFragmentManager.beginTransaction()
        TrainingCourseInfoActivity.getTrainingCourseTextFragment(activity)?.let { transaction.hide(it) }
        TrainingCourseInfoActivity.getCourseInfoFragment(activity)?.let { transaction.remove(it) }
        // The bean is mutated here too, so the rebuilt fragment sees the activity's current last
        // study chapter id and play progress.
        courseBean.lastStudyChapterId = TrainingCourseInfoActivity.getLastStudyChapterId(activity)
        TrainingCourseInfoActivity.setCourseInfoFragment(activity,TrainingCourseInfoFragment.newInstance(courseBean, TrainingCourseInfoActivity.getPlayProgressBean(activity)))
        TrainingCourseInfoActivity.getCourseInfoFragment(activity)?.let {
            transaction.replace(R.id.course_fragment_container, it).show(it)
            // As in onChanged, the commit happens only when the stored fragment is non-null, and
            // loss of saved state is tolerated.
            transaction.commitAllowingStateLoss()
        }
    }
}
