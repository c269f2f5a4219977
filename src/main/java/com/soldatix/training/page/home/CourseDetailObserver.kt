/*
 * Handles the course-detail response and opens a course screen for one chosen chapter. It stores
 * the course on the host and walks its chapters again. One of three paths then makes the choice: a
 * one-time restore from the cached course, a path for buyStatus 2, or a default path. Chapter type
 * 2 opens TrainingCourseInfoActivity and type 3 opens TrainingResourceReadActivity.
 */
package com.soldatix.training.page.home

import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.page.course.TrainingCourseInfoActivity
import com.soldatix.training.page.course.TrainingResourceReadActivity
import com.soldatix.training.util.CourseUtils
import com.callalio.base.ZxxkApplication
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils

class CourseDetailObserver(private val host: TrainingLearningFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<CourseBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<CourseBean>>) {
        if (!bean.isSuccess) return
        val course = bean.data?.data ?: return
        
        host.course = course
        
        // Every lookup below searches host.chapterList, so it is emptied before each top-level
        // chapter is handed to forEachChapter.
        host.chapterList.clear()
        course.chapterList?.forEach { chapter ->
            host.forEachChapter(chapter) { }
        }
        
        val videoId = host.videoId
        // Restore path: it needs a positive videoId, restore not disabled app-wide, and
        // host.ready. Because ready is cleared at the end, it runs once until ready is set again.
        if (videoId > 0 && !ZxxkApplication.restoreDisabled && host.ready) {
            // A cacheType of 0 is replaced by the type getChapterType reports for videoId.
            if (host.cacheType == 0) {
                val type = host.getChapterType(host.chapterList, videoId)
                host.cacheType = type
            }
            
            // Nothing launches without a context. The cached course and host.courseId are used,
            // not the course just received, and a null parse opens nothing.
            host.context?.let { ctx ->
                val cachedCourse = CacheUtils.getString("t_course_cache")
                val courseCache = JsonUtil.fromJson<CourseBean>(
                    cachedCourse,
                    object : TypeToken<CourseBean>() {}.type
                )
                courseCache?.let { c ->
                    if (host.cacheType == 2) {
                        TrainingCourseInfoActivity.start(ctx, host.courseId, host.videoId, c, null)
                    } else {
                        TrainingResourceReadActivity.launch(ctx, host.courseId, host.videoId, c)
                    }
                }
            }
            host.ready = false
        } else {
            if (course.buyStatus == 2) {
                // The chapter selectedVideoId finds is used if there is one, otherwise the chapter
                // findTrySeeChapter returns.
                val chapterToLearn = when {
                    host.selectedVideoId != null -> host.findChapterById(host.chapterList, host.selectedVideoId!!)
                    else -> null
                } ?: host.findTrySeeChapter(host.chapterList)
                
                // If neither is found, course info opens at the first playable chapter, whose id
                // may be null, with the host's videoProgress.
                if (chapterToLearn == null) {
                    host.context?.let { ctx ->
                        val chapter = host.findFirstPlayable(host.chapterList)
                        TrainingCourseInfoActivity.start(ctx, course.id, chapter?.id, course, host.videoProgress)
                    }
                } else {
                    host.context?.let { ctx ->
                        when {
                            chapterToLearn != null && chapterToLearn.type == 2 ->
                                chapterToLearn?.let {
                                    TrainingCourseInfoActivity.start(
                                        ctx,
                                        course.id,
                                        it.id,
                                        course,
                                        host.videoProgress
                                    )
                                }
                            chapterToLearn != null && chapterToLearn.type == 3 ->
                                TrainingResourceReadActivity.launch(ctx, course.id, chapterToLearn.id, course)
                            else -> Unit
                        }
                    }
                }
            } else {
                val selectedId = host.selectedVideoId
                val chapterInfo = if (selectedId == null) null else {
                    val info = CourseUtils.findChapterById(host.chapterList, selectedId)
                    info ?: host.selectedVideoId
                    info
                }
                
                if (chapterInfo != null) {
                    // Here every type but 2 goes to the reader, while the fallback below opens
                    // nothing for types other than 2 and 3.
                    if (chapterInfo.type == 2) {
                        host.context?.let { ctx ->
                            TrainingCourseInfoActivity.start(ctx, course.id, chapterInfo.id, course, host.videoProgress)
                        }
                    } else {
                        host.context?.let { ctx ->
                            TrainingResourceReadActivity.launch(ctx, course.id, chapterInfo.id, course)
                        }
                    }
                } else {
                    // Without a selected chapter, the first playable one is used. If it is null,
                    // nothing opens.
                    val chapter = host.findFirstPlayable(host.chapterList)
                    host.context?.let { ctx ->
                        when {
                            chapter != null && chapter.type == 2 ->
                                TrainingCourseInfoActivity.start(ctx, course.id, chapter.id, course, host.videoProgress)
                            chapter != null && chapter.type == 3 ->
                                TrainingResourceReadActivity.launch(ctx, course.id, chapter.id, course)
                        }
                    }
                }
            }
        }
    }
}
