package com.soldatix.training.page.home

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

class RefreshLoadMoreListener(private val owner: WatchVideoFragment) : b_2 {
    override fun a(refreshLayout: j) {
        // Advance the page first, so the request below fetches the next page.
        owner.apply { pageNum++ }
        owner.loadStudyRecordList()
    }
}
