/*
 * Pull gestures drive paging: load-more adds one to pageNum and refresh resets it to 1. Each sets
 * pageNum before loadLiveCourseList runs, and LiveListObserver clears the list when pageNum is 1.
 */
package com.soldatix.training.page.live

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class LiveListRefreshListener internal constructor(private val activity: TrainingLiveListActivity) :
    OnRefreshLoadMoreListener {
    //上拉回调（加载）
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.pageNum += 1
        activity.loadLiveCourseList()
    }

    //下拉回调（刷新）
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageNum = 1
        activity.loadLiveCourseList()
    }
}
