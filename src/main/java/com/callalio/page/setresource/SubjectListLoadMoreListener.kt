package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 功能描述:
 * 加载更多
 */
class SubjectListLoadMoreListener(private val activity: SubjectListActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        // Unlike refresh, this leaves pageIndex unchanged before calling loadPage.
        activity.loadPage()
    }
}
