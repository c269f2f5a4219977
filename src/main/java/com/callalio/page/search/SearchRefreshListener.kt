/*
 * Pull-to-refresh handler that reruns the search for the fragment's current keyword.
 */
package com.callalio.page.search

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class SearchRefreshListener(val owner: SearchResourceFragment) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        // Reset before search so the request starts again from the first page.
        owner.pageIndex = 1
        owner.search(owner.keyword)
    }
}
