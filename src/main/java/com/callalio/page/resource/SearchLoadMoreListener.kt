/*
 * On pull-up, asks the search activity to run search() again. pageIndex is not changed here.
 */
package com.callalio.page.resource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/** 上拉加载更多监听 */
class SearchLoadMoreListener(private val activity: ResourceSearchActivity): OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.search()
    }
}
