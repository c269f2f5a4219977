package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class FeatureListLoadMoreListener(private val activity: FeatureListActivity) : b_2 {

    override fun a(it: j) {
        // Unlike the refresh listener, this leaves pageIndex unchanged.
        activity.callLoadData()
    }
}
