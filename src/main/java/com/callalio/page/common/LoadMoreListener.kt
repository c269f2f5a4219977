/*
 * Forwards the refresh layout's load-more gesture to the listener; the spinner keeps running until
 * finishRefreshAndLoadMore is called.
 */
package com.callalio.page.common

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class LoadMoreListener(private val dialog: SchoolListView) : OnLoadMoreListener
{

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (dialog.getListener() != null) {
            dialog.getListener()!!.onLoadMore()
        }

    }

}
