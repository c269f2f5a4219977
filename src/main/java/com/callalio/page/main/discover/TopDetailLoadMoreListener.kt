package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.e.b_2

class TopDetailLoadMoreListener(private val activity: DiscoverTopDetailActivity) : b_2 {
    override fun a(refreshLayout: RefreshLayout) {
        // Unlike refresh, this does not reset the page index before loading.
        activity.loadData()
    }
}
