/*
 * Load-more listener: each load-more gesture from the refresh layout just calls the organization
 * page activity's loadData.
 */
package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 机构用户页下拉刷新
 */
class OrgInfoPageRefreshListener(
    private val activity: OrgInfoPageActivity
) : OnLoadMoreListener {
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        activity.loadData()
    }
}
