/*
 * Restarts the bean log from its first page on pull-to-refresh, and BeanLogObserver then clears
 * the old entries because pageIndex is 1.
 */
package com.callalio.page.main.mine.bean

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class BeanLogRefreshListener(private val activity: MineBeanLogActivity) : OnRefreshListener {

    override fun onRefresh(it: RefreshLayout) {
        activity.pageIndex = 1
        activity.loadData()
    }
}
