/*
 * On a load-more gesture, fetches the next page using pageIndex as the observer last advanced it,
 * without resetting it.
 */
package com.callalio.page.main.mine.bean

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class LotteryLogLoadMoreListener(private val activity: MineLotteryLogActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.refreshData()
    }
}
