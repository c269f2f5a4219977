package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

/**
 * 描述：加载更多监听器
 */
internal class ArticleListLoadMoreListener(private val activity: ArticleListActivity) : b_2 {
    /**
     * Leaves pageIndex alone, so the next page is the one the observer last advanced to.
     */
    override fun a(it: j) {
        activity.loadData()
    }
}
