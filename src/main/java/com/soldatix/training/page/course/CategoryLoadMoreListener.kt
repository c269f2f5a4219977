/*
 * Forwards each load-more gesture to loadData without touching pageIndex, which
 * CategoryCourseObserver advances after a non-empty page.
 */
package com.soldatix.training.page.course

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class CategoryLoadMoreListener(private val activity: TrainingCategoryActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.loadData()
    }
}
