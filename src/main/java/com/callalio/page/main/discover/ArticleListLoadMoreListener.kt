package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 描述：加载更多监听器
 */
internal class ArticleListLoadMoreListener(private val activity: ArticleListActivity) : OnLoadMoreListener {
    /**
     * Leaves pageIndex alone, so the next page is the one the observer last advanced to.
     */
    override fun onLoadMore(it: RefreshLayout) {
        activity.loadData()
    }
}
