/*
 * Sends a load-more gesture to the activity's loadData, which runs with whatever pageIndex the
 * result observer last advanced to.
 */
package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class NearbyPaperLoadMoreListener(private val activity: NearbyPaperActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.loadData()
    }
}
