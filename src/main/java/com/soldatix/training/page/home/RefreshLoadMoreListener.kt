/*
 * Load-more handler that advances WatchVideoFragment's page counter and reloads study records.
 */
package com.soldatix.training.page.home

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class RefreshLoadMoreListener(private val owner: WatchVideoFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before loading so the next page is requested; StudyRecordObserver appends
        // pages after the first.
        owner.apply { pageNum++ }
        owner.loadStudyRecordList()
    }
}
