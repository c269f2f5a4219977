/*
 * On pull-to-refresh, resets the activity to page 1 before fetching, so the observer clears the
 * old list when the results arrive.
 */
package com.callalio.page.main.mine.bean

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class LotteryLogRefreshListener(private val activity: MineLotteryLogActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        activity.pageIndex = 1
        activity.refreshData()
    }
}
