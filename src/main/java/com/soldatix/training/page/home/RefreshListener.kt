/*
 * Pull-to-refresh restarts the order list from the first page by resetting the fragment's page
 * number before asking it to load again.
 */
package com.soldatix.training.page.home

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 刷新
 */
internal class RefreshListener(private val fragment: TrainingOrderListFragment) :
        OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新
        fragment.pageNum = 1
        fragment.loadData()
    }
}
