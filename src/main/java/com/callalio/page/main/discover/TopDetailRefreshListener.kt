/*
 * Pull-to-refresh handler that resets the activity's page index to 1 before loading. The reset
 * must come first so the following load starts from the first page.
 */
package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class TopDetailRefreshListener(private val activity: DiscoverTopDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.setPageIndex(1)
        activity.loadData()
    }
}
