/*
 * Requests the next page when the list is pulled up, using the mIndex the observer advanced after
 * the last page.
 */
package com.callalio.page.main.mine

class AssetsDetailLoadMoreListener(private val fragment: AssetsDetailFragment) :
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        fragment.loadData()
    }
}
