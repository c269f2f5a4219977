/*
 * Load-more handler that calls the activity's loadData without touching the page index, unlike the
 * refresh handler.
 */
package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class TopDetailLoadMoreListener(private val activity: DiscoverTopDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadData()
    }
}
