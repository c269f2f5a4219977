package com.callalio.page.resource

class ResourceListLoadMoreListener(private val activity: ResourceListActivity) : com.scwang.smartrefresh.layout.e.b {
    /**
     * pageIndex is not reset here, so callGetlist fetches with whatever page it currently holds.
     */
    override fun a(it: com.scwang.smartrefresh.layout.a.j) {
        activity.callGetlist()
    }
}
