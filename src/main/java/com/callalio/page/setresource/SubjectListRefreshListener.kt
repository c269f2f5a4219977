/*
 * Pull-to-refresh handler that sets SubjectListActivity's pageIndex back to 1 and then calls
 * loadPage, in that order.
 */
package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 功能描述:
 * 刷新
 */
class SubjectListRefreshListener(private val activity: SubjectListActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        activity.pageIndex = 1
        activity.loadPage()
    }
}
