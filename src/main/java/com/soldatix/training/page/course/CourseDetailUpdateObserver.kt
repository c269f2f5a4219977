/*
 * Receives the learning-progress result and pushes it into the fragment's course list adapter. On
 * a successful response with non-null inner data, it stores the progress and the fragment's
 * chapterId on the adapter. It then refreshes a single row.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.setresource.CourseDetailAdapter

/**
 * 课程目录内容观察者
 *
 */
internal class CourseDetailUpdateObserver(private val fragment: TrainingCourseInfoFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<Int>>> {

    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<Int>>) {
        if (bean.isSuccess && bean.data?.data != null) {
            val learnProgress = bean.data?.data ?: return
            // Returns early when the fragment has no view or the list is not found, so those
            // progress values are then dropped.
            val adapter: CourseDetailAdapter = fragment.view?.findViewById<RecyclerView>(R.id.course_detail_RV)?.adapter as CourseDetailAdapter? ?: return
            adapter.learnProgress = learnProgress
            adapter.studyEndChapter = fragment.chapterId
            // The refreshed row is courseBuyStatus + 1, e.g. status 2 refreshes item 3. A null
            // status updates the adapter fields but redraws nothing.
            fragment.courseBuyStatus?.let { adapter.notifyItemChanged(it + 1) }
        }
    }
}
