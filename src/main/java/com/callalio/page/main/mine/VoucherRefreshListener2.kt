package com.callalio.page.main.mine

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class VoucherRefreshListener2(private val activity: MineVoucherActivity) :
    b_2 {
    /**
     * Any call, whatever its argument, reloads the voucher data through the activity.
     */
    override fun a(it: j) {
        activity.refreshData()
    }
}
