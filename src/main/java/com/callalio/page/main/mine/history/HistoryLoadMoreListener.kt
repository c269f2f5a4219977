package com.callalio.page.main.mine.history

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class HistoryLoadMoreListener constructor(private val activity: MineHistoryActivity) : b_2 {
    override fun a(it: j) {
        // The page stays as is; the observer already advanced it after the last success.
        activity.loadHistory()
    }
}
