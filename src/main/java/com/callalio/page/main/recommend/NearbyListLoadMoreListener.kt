/*
 * Sends a load-more gesture to the fragment's permission-gated locate step and leaves pageIndex as
 * it is.
 */
package com.callalio.page.main.recommend

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class NearbyListLoadMoreListener(private val fragment: NearbyPaperListFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        fragment.locateIfPermitted()
    }
}
