package com.callalio.page.resource

class ResourceListRefreshListener(private val activity: ResourceListActivity) : com.scwang.smartrefresh.layout.e.d {
    override fun b(it: com.scwang.smartrefresh.layout.a.j) {
        // pageIndex is reset to 1 so the list reloads from its first page.
        activity.pageIndex = 1
        activity.callGetlist()
    }
}
