package com.soldatix.training.page.home

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

// Loads the next page of the live course list.
class PageRefreshListener(private val fragment: WatchLiveFragment) : OnLoadMoreListener {

    /**
     * Increments pageNum first, so the request fetches the following page.
     */
    override fun onLoadMore(it: RefreshLayout) {
        fragment.pageNum++
        fragment.loadStudyRecordList()
    }
}
