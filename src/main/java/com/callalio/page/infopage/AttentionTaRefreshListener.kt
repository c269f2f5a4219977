/*
 * Handles pull-to-refresh by resetting pageIndex to 1 before getData, so the result observer
 * clears the list instead of appending to it.
 */
package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class AttentionTaRefreshListener(private val activity: AttentionTaActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        activity.pageIndex = 1
        activity.getData()
    }
}
