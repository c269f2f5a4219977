/*
 * Loads the next page by asking the fragment for the current pageIndex, which the observer has
 * already advanced.
 */
package com.callalio.page.main.category

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class LoadMoreListener(private val fragment: CustomTopicFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        fragment.refreshData()
    }
}
