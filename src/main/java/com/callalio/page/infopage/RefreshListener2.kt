/*
 * On pull-to-refresh, resets the fragment to page 1 with pageSize 20 and reloads, so the result is
 * handled as a first page.
 */
package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class RefreshListener2(private val fragment: AttentionFragment) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        fragment.pageIndex = 1
        fragment.pageSize = "20"
        fragment.getData()
    }
}
