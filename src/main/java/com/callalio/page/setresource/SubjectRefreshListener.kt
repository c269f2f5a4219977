/*
 * Pull-to-refresh sets pageIndex to 1 before loadData, so the album observer treats the response
 * as a fresh first page.
 */
package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class SubjectRefreshListener(private val fragment: FeatureContentsFragment) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        fragment.pageIndex = 1
        fragment.loadData()
    }
}
