package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

/**
 * 描述：刷新监听器
 */
internal class ArticleListRefreshListener(private val activity: ArticleListActivity) : d_2 {
    /**
     * Resetting to 1 before loading makes the observer clear the list when the response arrives.
     */
    override fun b(it: j) {
        activity.pageIndex = 1
        activity.loadData()
    }
}
