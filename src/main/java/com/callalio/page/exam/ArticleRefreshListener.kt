package com.callalio.page.exam

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

internal class ArticleRefreshListener(private val activity: ZhongkaoArticleActivity) : d_2 {
    override fun b(it: j) {
        // Resetting to page 1 makes ArticleListObserver replace the list.
        activity.pageIndex = 1
        activity.refreshData()
    }
}
