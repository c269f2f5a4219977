/*
 * Load-more handler for the paper list. It reloads with the current pageIndex and leaves it
 * unchanged.
 */
package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class PaperListRefreshListener(private val activity: PaperListActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.refreshData()
    }
}
