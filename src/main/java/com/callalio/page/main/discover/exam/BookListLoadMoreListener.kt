/*
 * Load-more listener that asks the book list activity to fetch again with its current pageIndex,
 * which the data observer advances.
 */
package com.callalio.page.main.discover.exam

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class BookListLoadMoreListener constructor(private val activity: BookListActivity):OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.refreshData()
    }
}
