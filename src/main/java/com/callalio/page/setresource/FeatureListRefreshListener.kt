/*
 * On pull-to-refresh it sets pageIndex to 1 before loading, so the list starts again from the
 * first page.
 */
package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class FeatureListRefreshListener(private val activity: FeatureListActivity) : OnRefreshListener {

    override fun onRefresh(it: RefreshLayout) {
        activity.pageIndex = 1
        activity.loadData()
    }
}
