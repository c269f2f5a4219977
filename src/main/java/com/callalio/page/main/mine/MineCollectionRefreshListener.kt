/*
 * Load-more handler, not a pull-to-refresh one: each pull-up calls
 * MineCollectionActivity.loadData.
 */
package com.callalio.page.main.mine

class MineCollectionRefreshListener(private val activity: MineCollectionActivity) :
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        activity.loadData()
    }
}
