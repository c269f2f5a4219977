/*
 * Forwards the pull-to-refresh gesture to the listener; with none set the gesture is ignored and
 * the spinner waits for finishRefreshAndLoadMore.
 */
package com.callalio.page.common

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class RefreshListener(private val dialog: SchoolListView) : OnRefreshListener{
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (dialog.getListener() != null) {
            dialog.getListener()!!.onRefresh()
        }
    }

}
