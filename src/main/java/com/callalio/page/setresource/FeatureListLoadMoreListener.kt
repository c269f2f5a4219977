/*
 * On load-more it reloads without touching pageIndex. Moving on to the next page is left to
 * loadData.
 */
package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class FeatureListLoadMoreListener(private val activity: FeatureListActivity) : OnLoadMoreListener {

    override fun onLoadMore(it: RefreshLayout) {
        activity.loadData()
    }
}
