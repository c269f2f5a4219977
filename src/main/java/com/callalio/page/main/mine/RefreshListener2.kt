/*
 * Pull-to-refresh resets pageIndex to 1 before reloading, so the next result replaces the list
 * instead of appending.
 */
package com.callalio.page.main.mine

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 收藏列表的刷新监听
 */
internal class RefreshListener2(private val activity: MineCollectionActivity): OnRefreshListener {

    override fun onRefresh(it: RefreshLayout) {
        activity.pageIndex = 1
        activity.loadData()
    }
}
