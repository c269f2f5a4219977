package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

class NearbyPaperLoadMoreListener(private val activity: NearbyPaperActivity) : b_2 {
    override fun a(it: j) {
        // pageIndex is kept, so the observer appends the next page.
        activity.loadData()
    }
}
