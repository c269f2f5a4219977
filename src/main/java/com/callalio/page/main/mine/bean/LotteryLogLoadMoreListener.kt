package com.callalio.page.main.mine.bean

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

class LotteryLogLoadMoreListener(private val activity: MineLotteryLogActivity) : b_2 {
    override fun a(it: j) {
        // Leaves pageIndex alone; the observer advances it after a non-empty page.
        activity.requestLotteryLog()
    }
}
