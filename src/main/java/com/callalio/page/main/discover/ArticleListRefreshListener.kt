package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 描述：刷新监听器
 */
internal class ArticleListRefreshListener(private val activity: ArticleListActivity) : OnRefreshListener {
    /**
     * Resetting to 1 before loading makes the observer clear the list when the response arrives.
     */
    override fun onRefresh(it: RefreshLayout) {
        activity.pageIndex = 1
        activity.loadData()
    }
}
