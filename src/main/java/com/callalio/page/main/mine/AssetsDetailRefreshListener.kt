/*
 * Pull-to-refresh handler that resets AssetsDetailFragment to page 1 before loading, so the
 * observer clears the old rows.
 */
package com.callalio.page.main.mine

class AssetsDetailRefreshListener(private val fragment: AssetsDetailFragment) :
    com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        fragment.mIndex = 1
        fragment.loadData()
    }
}
