/*
 * Loads more results for the fragment's current keyword; unlike refresh, pageIndex is not reset to
 * 1 here.
 */
package com.callalio.page.search

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class SearchLoadMoreListener(val owner: SearchResourceFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) = owner.search(owner.keyword)
}
