/*
 * Pull-to-refresh listener that resets the book list to page 1 before refetching, so the observer
 * clears old rows.
 */
package com.callalio.page.main.discover.exam

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class BookListRefreshListener constructor(private val activity: BookListActivity):OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageIndex = 1
        activity.refreshData()
    }
}
