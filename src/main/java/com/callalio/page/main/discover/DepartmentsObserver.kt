/*
 * Pull-to-refresh listener that reloads the whole DiscoverFragment by calling its loadData
 * whenever a refresh fires.
 */
package com.callalio.page.main.discover

import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

internal class DepartmentsObserver(private val fragment: DiscoverFragment) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        fragment.loadData()
    }
}
