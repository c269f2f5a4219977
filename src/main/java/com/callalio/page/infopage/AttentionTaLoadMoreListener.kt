/*
 * Forwards a load-more gesture to the activity's getData, leaving pageIndex as the observer last
 * advanced it.
 */
package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class AttentionTaLoadMoreListener(private val activity: AttentionTaActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.getData()
    }
}
