/*
 * Takes each course list response, stops the refresh and load-more indicators, and merges the
 * page's courses into the activity's shared courseList. The activity's pageIndex decides whether
 * the list is replaced or extended.
 */
package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.CourseSearchResultBean
import com.soldatix.training.bean.TrainingBaseBean

/**
 * A page of the course list: page 1 replaces the rows, later pages append. An empty page ends
 * loading more.
 */
class CourseListObserver(private val activity: TrainingCourseListActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>) {
        activity.hideLoading()
        val refreshLayout = activity.findViewById<SmartRefreshLayout>(R.id.t_course_list_refresh)
        // Both indicators are finished before the success check, so a failed request still stops
        // whichever one started it.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (!bean.isSuccess) return
        val courses = bean.data?.data?.list ?: emptyList()
        // Refresh and sort changes reset pageIndex to 1 before loading, so their results replace
        // the list.
        if (activity.pageIndex == 1) activity.courseList.clear()
        activity.courseList.addAll(courses)
        activity.courseListAdapter.notifyDataSetChanged()
        // A page with courses turns load-more back on, so a refresh after the list ran out can
        // page again.
        refreshLayout.setEnableLoadMore(courses.isNotEmpty())
    }
}
