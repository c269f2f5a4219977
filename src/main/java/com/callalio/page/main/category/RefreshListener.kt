/*
 * Pull-to-refresh handler that restarts the fragment's list from page 1.
 */
package com.callalio.page.main.category

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class RefreshListener(private val fragment: CustomTopicFragment) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        fragment.run {
            // Must be reset before refreshData, because the observer treats page 1 as a full
            // reload that clears the list.
            pageIndex = 1
            refreshData()
        }
    }

}
