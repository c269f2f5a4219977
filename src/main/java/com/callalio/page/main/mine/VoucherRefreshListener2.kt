/*
 * On load-more, has the voucher activity run refreshData again; any paging is up to that method.
 */
package com.callalio.page.main.mine

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class VoucherRefreshListener2(private val activity: MineVoucherActivity) :
    OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.refreshData()
    }
}
