package com.callalio.page.exam

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class ArticleLoadMoreListener(private val activity: ZhongkaoArticleActivity) : b_2 {
    override fun a(it: j) {
        // Keeps pageIndex, which ArticleListObserver advanced after the last non-empty page.
        activity.refreshData()
    }
}
