/*
 * Handles pull-to-refresh by restarting the history from the first page.
 */
package com.callalio.page.main.mine.history

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class HistoryRefreshListener constructor(private val activity: MineHistoryActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        // With pageIndex at 1, HistoryListObserver clears the old entries when the reply arrives.
        activity.pageIndex = 1
        activity.loadHistory()
    }
}
