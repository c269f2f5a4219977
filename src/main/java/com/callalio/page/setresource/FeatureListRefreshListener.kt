package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

internal class FeatureListRefreshListener(private val activity: FeatureListActivity) : d_2 {

    override fun b(it: j) {
        // Reset to page 1 so the load starts from the top.
        activity.pageIndex = 1
        activity.callLoadData()
    }
}
