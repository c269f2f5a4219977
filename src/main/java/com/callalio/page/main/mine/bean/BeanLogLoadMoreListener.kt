/*
 * Handles a load-more gesture by asking MineBeanLogActivity to load data, leaving pageIndex
 * unchanged so the next page is fetched.
 */
package com.callalio.page.main.mine.bean

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class BeanLogLoadMoreListener(private val activity: MineBeanLogActivity) : OnLoadMoreListener {

    override fun onLoadMore(it: RefreshLayout) {
        activity.loadData()
    }
}
