/*
 * On pull-to-refresh, resets pageIndex to 1 before calling getlist, so the list reloads from its
 * first page.
 */
package com.callalio.page.resource

class ResourceListRefreshListener(private val activity: ResourceListActivity) : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    override fun onRefresh(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        activity.pageIndex = 1
        activity.getlist()
    }
}
