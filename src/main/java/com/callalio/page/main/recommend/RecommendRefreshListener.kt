package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2
import java.util.Date

class RecommendRefreshListener(private val fragment: RecommendDetailFragment) : d_2 {

    /**
     * Restarts at page 1 of today, so the next result replaces the list.
     */
    override fun b(it: j) {
        fragment.pageIndex = 1
        fragment.dateIndex = Date()
        fragment.refreshData()
    }
}
