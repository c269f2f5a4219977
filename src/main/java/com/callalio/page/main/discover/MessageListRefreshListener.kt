/*
 * Forwards each load-more event from the refresh layout to MessageListActivity.loadData.
 * Pull-to-refresh is not handled here.
 */
package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 刷新监听类
 *
 */
class MessageListRefreshListener(private val activity: MessageListActivity): OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadData()
    }
}
