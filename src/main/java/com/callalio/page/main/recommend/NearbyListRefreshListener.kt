/*
 * Pull-to-refresh for the fragment's nearby list.
 */
package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class NearbyListRefreshListener(private val fragment: NearbyPaperListFragment) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        fragment.run {
            // Setting the page back to 1 before locating makes the observer clear the old list
            // instead of appending to it.
            pageIndex = 1
            locateIfPermitted()
        }
    }
}
