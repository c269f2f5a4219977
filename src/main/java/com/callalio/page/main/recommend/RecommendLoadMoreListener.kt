/*
 * Loads the next page through refreshData, using the pageIndex and dateIndex the observer left
 * after the last response.
 */
package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class RecommendLoadMoreListener(private val fragment: RecommendDetailFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        fragment.refreshData()
    }
}
