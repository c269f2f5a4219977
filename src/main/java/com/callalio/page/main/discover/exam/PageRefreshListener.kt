/*
 * Asks PaperHomeFragment to load papers whenever the refresh layout fires a load-more event.
 */
package com.callalio.page.main.discover.exam

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class PageRefreshListener(private val page: PaperHomeFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page.loadAllPaper()
    }
}
