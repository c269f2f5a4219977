package com.callalio.page.resource

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

/** 下拉加载监听 */
class SearchRefreshListener(private val activity: ResourceSearchActivity): d_2 {

    override fun b(it: j) {
        // Pull-to-refresh restarts from page 1 before searching again.
        activity.pageIndex = 1
        activity.search()
    }
}
