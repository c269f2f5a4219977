/*
 * On pull-to-refresh, sets pageIndex back to 1 before reloading, so the result observer clears the
 * list instead of appending to it.
 */
package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class MessageListRefreshListener2(private val activity: MessageListActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageIndex = 1
        activity.loadData()
    }
}
