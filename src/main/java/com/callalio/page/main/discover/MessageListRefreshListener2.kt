package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

internal class MessageListRefreshListener2(private val activity: MessageListActivity) : d_2 {
    override fun b(refreshLayout: j) {
        // Resetting to 1 first makes the observer clear the list instead of appending.
        activity.pageIndex = 1
        activity.loadData()
    }
}
