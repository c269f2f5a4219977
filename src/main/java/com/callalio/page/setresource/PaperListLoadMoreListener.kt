package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

internal class PaperListLoadMoreListener(private val activity: PaperListActivity) : d_2 {
    override fun b(it: j) {
        activity.pageIndex = 1
        activity.refreshData()
    }
}
