/*
 * On a load-more pull, calls getlist on ResourceListActivity without touching pageIndex here.
 */
package com.callalio.page.resource

class ResourceListLoadMoreListener(private val activity: ResourceListActivity) : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    override fun onLoadMore(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        activity.getlist()
    }
}
