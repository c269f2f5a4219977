package com.soldatix.training.page.course

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/** Pull to refresh: the course list from its first page. */
class CourseListRefreshListener(private val activity: TrainingCourseListActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageIndex = 1
        activity.loadCourseList()
    }
}
