package com.soldatix.training.page.home

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

// Loads the next page of the live course list.
class PageRefreshListener(private val fragment: WatchLiveFragment) : b_2 {

    /**
     * Increments pageNum first, so the request fetches the following page.
     */
    override fun a(it: j) {
        fragment.pageNum++
        fragment.loadStudyRecordList()
    }
}
