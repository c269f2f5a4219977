package com.callalio.page.main.mine.history

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

internal class HistoryRefreshListener constructor(private val activity: MineHistoryActivity) : d_2 {
    override fun b(it: j) {
        // Back to page 1 so the observer clears old entries before adding new ones.
        activity.pageIndex = 1
        activity.loadHistory()
    }
}
