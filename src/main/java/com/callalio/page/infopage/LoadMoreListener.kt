/*
 * On load-more, sets the fragment's pageSize to 20 and reloads, leaving pageIndex as it is so the
 * next page is requested.
 */
package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class LoadMoreListener(private val fragment: AttentionFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        fragment.pageSize = "20"
        fragment.getData()
    }
}
