/*
 * Load-more handler for the school page: each load-more gesture calls the activity's loadData.
 */
package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class SchoolRefreshListener(private val activity: SchoolInfoPageActivity) : OnLoadMoreListener {

    override fun onLoadMore(it: RefreshLayout) {
        activity.loadData()
    }
}
