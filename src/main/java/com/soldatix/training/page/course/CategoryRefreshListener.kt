/*
 * Resets pageIndex to 1 before loadData, so CategoryCourseObserver treats the reply as a first
 * page and replaces the list.
 */
package com.soldatix.training.page.course

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class CategoryRefreshListener(private val activity: TrainingCategoryActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        activity.pageIndex = 1
        activity.loadData()
    }
}
