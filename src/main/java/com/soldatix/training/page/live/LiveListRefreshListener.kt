package com.soldatix.training.page.live

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.e_2

class LiveListRefreshListener internal constructor(private val activity: TrainingLiveListActivity) :
    e_2 {
    //上拉回调（加载）
    override fun a(refreshLayout: j) {
        // Load-more requests the next page; pull-to-refresh resets to page 1, which the list
        // observer treats as "clear first".
        activity.pageNum += 1
        activity.loadLiveCourseList()
    }

    //下拉回调（刷新）
    override fun b(refreshLayout: j) {
        activity.pageNum = 1
        activity.loadLiveCourseList()
    }
}
