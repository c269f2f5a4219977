package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

class NearbyListLoadMoreListener(private val fragment: NearbyPaperListFragment) : b_2 {
    override fun a(it: j) {
        // Unlike refresh, pageIndex is not reset here.
        fragment.reloadLocation()
    }
}
