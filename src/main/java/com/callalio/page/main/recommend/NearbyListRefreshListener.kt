package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

class NearbyListRefreshListener(private val fragment: NearbyPaperListFragment) : d_2 {
    override fun b(it: j) {
        fragment.run {
            // Page 1 so the observer clears the list on results.
            pageIndex = 1
            reloadLocation()
        }
    }
}
