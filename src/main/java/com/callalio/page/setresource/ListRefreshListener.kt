/*
 * Load-more calls the fragment's loadData without touching pageIndex, so whatever page it
 * currently holds is fetched.
 */
package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class ListRefreshListener(private val fragment: FeatureContentsFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        fragment.loadData()
    }
}
