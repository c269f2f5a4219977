package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class ListRefreshListener(private val fragment: FeatureContentsFragment) : b_2 {
    override fun a(it: j) {
        // pageIndex is not reset here, so the load continues from the current page.
        fragment.loadData()
    }
}
