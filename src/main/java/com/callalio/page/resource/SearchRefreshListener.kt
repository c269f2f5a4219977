/*
 * On pull-down, restarts the search from the first page.
 */
package com.callalio.page.resource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/** 下拉加载监听 */
class SearchRefreshListener(private val activity: ResourceSearchActivity): OnRefreshListener {

    override fun onRefresh(it: RefreshLayout) {
        // pageIndex is reset before search() so the request starts at page 1.
        activity.pageIndex = 1
        activity.search()
    }
}
