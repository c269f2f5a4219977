/*
 * Pull-to-refresh for the activity: pageIndex goes back to 1 before loadData, so the result
 * observer clears the list first.
 */
package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class NearbyPaperRefreshListener(private val activity: NearbyPaperActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        activity.run {
            pageIndex = 1
            loadData()
        }
    }
}
