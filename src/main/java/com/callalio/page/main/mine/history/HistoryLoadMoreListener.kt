/*
 * Hands the refresh layout's load-more gesture to the activity's loadHistory without touching
 * pageIndex, which HistoryListObserver advances after each page with data.
 */
package com.callalio.page.main.mine.history

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class HistoryLoadMoreListener constructor(private val activity: MineHistoryActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.loadHistory()
    }
}
