/*
 * On load-more from the refresh layout, asks the synthesis fragment for the next page through
 * getlist.
 */
package com.callalio.page.search

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class SearchRefreshLoadListener(val page: SearchSynthesisFragment) :
    OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        page.getlist()
    }

}
