package com.callalio.page.resource

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

/** 上拉加载更多监听 */
class SearchLoadMoreListener(private val activity: ResourceSearchActivity): b_2 {
    override fun a(it: j) {
        // Unlike refresh, pageIndex is left as it is, so the search continues from the current
        // page.
        activity.search()
    }
}
