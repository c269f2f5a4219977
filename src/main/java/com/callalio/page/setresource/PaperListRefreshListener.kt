package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class PaperListRefreshListener(private val activity: PaperListActivity) : b_2 {
    override fun a(it: j) {
        // Pull-to-refresh reloads without changing pageIndex.
        activity.refreshData()
    }
}
