package com.callalio.page.main.mine.bean

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

class LotteryLogRefreshListener(private val activity: MineLotteryLogActivity) : d_2 {
    override fun b(it: j) {
        // Pull-to-refresh restarts from page 1, so the observer clears the list.
        activity.pageIndex = 1
        activity.requestLotteryLog()
    }
}
