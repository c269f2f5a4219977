/*
 * Pull-to-refresh handler for the paper list. It resets pageIndex to 1 before reloading, so the
 * list starts again from the first page.
 */
package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class PaperListLoadMoreListener(private val activity: PaperListActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        activity.pageIndex = 1
        activity.refreshData()
    }
}
