/*
 * When the refresh layout asks to load more, it calls loadData on the studio activity.
 */
package com.soldatix.training.page.course

import com.scwang.smartrefresh.layout.api.RefreshLayout

internal class RefreshListener(private val activity: TrainingStudioActivity) : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.loadData()
    }
}
