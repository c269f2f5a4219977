/*
 * Handles a tap on the cached-video bar. Logged-in users always refetch the course. Guests resume
 * from the cache: type 2 opens the course page from locally stored course JSON, and type 3
 * refetches.
 */
package com.soldatix.training.page.home

import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.VideoCacheBean
import com.soldatix.training.page.course.TrainingCourseInfoActivity
import com.callalio.base.ZxxkApplication
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils

class VideoCacheClickListener( private val cache: VideoCacheBean?, private val fragment: TrainingLearningFragment):View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (ZxxkApplication.isLogin()) {
            fragment.commonViewModel.fetchCourse(fragment.courseId)
        } else {
            // Guests mark the fragment ready first; a null cache or any other type does nothing
            // more.
            fragment.ready = true
            if (cache?.type == 2){
                val json = CacheUtils.getString("t_course_cache")
                // The anonymous TypeToken keeps CourseBean's generic type available to Gson at
                // runtime.
                val bean: CourseBean? =
                    JsonUtil.fromJson(json, object : TypeToken<CourseBean>() {}.type)
                fragment.context?.let {
                    // When the bean is null, nothing opens.
                    if (bean!=null){
                        TrainingCourseInfoActivity.start(it,fragment.courseId,fragment.videoId,bean,null)
                    }
                }
            } else if(cache?.type == 3){
                fragment.commonViewModel.fetchCourse(fragment.courseId)
            }
        }
    }
}
