/*
 * Load-more keeps the pageIndex that ArticleListObserver already advanced and just asks the
 * activity to fetch again.
 */
package com.callalio.page.exam

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class ArticleLoadMoreListener(private val activity: ZhongkaoArticleActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.refreshData()
    }
}
