/*
 * Asks the organization list activity to load more data whenever the refresh layout fires a
 * load-more event.
 */
package com.callalio.page.main.discover.exam

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class OrganizationListRefreshListener(private val activity: OrganizationListActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadData()
    }
}
