/*
 * Forwards each load-more gesture from the refresh layout to the search screen's getlist method,
 * keeping no paging state of its own.
 */
package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class RefreshListener(private val activity: SchoolSearchActivity) : OnLoadMoreListener {


    override fun onLoadMore(it: RefreshLayout) {

        activity.getlist()

    }
}
