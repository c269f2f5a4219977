package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

class RecommendLoadMoreListener(private val fragment: RecommendDetailFragment) : b_2 {
    override fun a(it: j) {
        // Asks for the next page. pageIndex and dateIndex were already moved by the observer.
        fragment.refreshData()
    }
}
