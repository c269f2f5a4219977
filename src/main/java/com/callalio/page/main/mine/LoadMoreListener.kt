/*
 * Forwards load-more gestures to the fragment's loadData without touching pageIndex, unlike
 * RefreshListener, which resets it first.
 */
package com.callalio.page.main.mine

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class LoadMoreListener(private val orderFragment: MineOrderFragment) :
    OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        orderFragment.loadData()
    }
}
