/*
 * Handles pull-to-refresh by restarting paging at page 1 of today, which makes the observer clear
 * the list before adding new results.
 */
package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.Date

class RecommendRefreshListener(private val fragment: RecommendDetailFragment) : OnRefreshListener {

    override fun onRefresh(it: RefreshLayout) {
        fragment.pageIndex = 1
        fragment.dateIndex = Date()
        fragment.refreshData()
    }
}
