/*
 * Load-more callback for TrainingOrderListFragment: it advances pageNum by one and asks the
 * fragment to load that page.
 */
package com.soldatix.training.page.home

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * Page increment load more listener
 */
internal class PageIncrementLoadMoreListener(
        private val fragment: TrainingOrderListFragment
) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        fragment.pageNum++
        fragment.loadData()
    }
}
