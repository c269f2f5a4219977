/*
 * Pull-to-refresh restarts the voucher list from page 1 with isloadMore off, so the observer
 * clears the old vouchers before adding new ones.
 */
package com.callalio.page.main.mine

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

// 抵用券下拉刷新事件
internal class VoucherRefreshListener(private val activity: MineVoucherActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageIndex = 1
        activity.isloadMore = false
        activity.refreshData()
    }
}
