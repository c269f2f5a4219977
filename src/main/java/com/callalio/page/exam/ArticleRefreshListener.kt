/*
 * Pull-to-refresh resets pageIndex to 1 before reloading, so ArticleListObserver clears the
 * article list instead of appending.
 */
package com.callalio.page.exam

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class ArticleRefreshListener(private val activity: ZhongkaoArticleActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        activity.pageIndex = 1
        activity.refreshData()
    }
}
