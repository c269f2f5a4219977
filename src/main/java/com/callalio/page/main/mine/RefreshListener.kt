/*
 * Pull-to-refresh restarts paging: pageIndex returns to 1 before loadData, so the order observers
 * clear the list when the reply arrives.
 */
package com.callalio.page.main.mine

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class RefreshListener(private val orderFragment: MineOrderFragment) :
    OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        orderFragment.pageIndex = 1
        orderFragment.loadData()
    }
}
