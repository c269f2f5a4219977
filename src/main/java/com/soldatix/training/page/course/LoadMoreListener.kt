/*
 * Advances the activity's shared pageIndex and reloads; CourseListObserver then appends the result
 * because pageIndex is no longer 1.
 */
package com.soldatix.training.page.course

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/** Loading more: the course list's next page. */
class LoadMoreListener(private val activity: TrainingCourseListActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.pageIndex++
        activity.loadCourseList()
    }
}
