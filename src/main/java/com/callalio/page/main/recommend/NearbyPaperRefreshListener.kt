package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

class NearbyPaperRefreshListener(private val activity: NearbyPaperActivity) : d_2 {
    override fun b(it: j) {
        activity.run {
            // Restart at page 1 so the reloaded results replace the list.
            pageIndex = 1
            loadData()
        }
    }
}
