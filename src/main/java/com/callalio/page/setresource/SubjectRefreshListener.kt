package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

internal class SubjectRefreshListener(private val fragment: FeatureContentsFragment) : d_2 {
    override fun b(it: j) {
        // The reload starts from the first page.
        fragment.pageIndex = 1
        fragment.loadData()
    }
}
