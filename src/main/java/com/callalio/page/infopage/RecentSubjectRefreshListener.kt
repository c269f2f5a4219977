/*
 * Forwards each load-more event from the refresh layout to activity.getData, leaving all paging
 * state to the activity.
 */
package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

//触发时加载数据
class RecentSubjectRefreshListener(private val activity: RecentSubjectActivity):OnLoadMoreListener{
    override fun onLoadMore(it: RefreshLayout) {
        activity.getData()
    }
}
