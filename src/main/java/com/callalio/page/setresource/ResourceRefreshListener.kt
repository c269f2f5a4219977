package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class ResourceRefreshListener(private val owner: SubjectContentsFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        // Clears the fragment's view cache, then asks for the next page, pageIndex.
        owner.clearViewCache()
        owner.refreshData()
    }
}
