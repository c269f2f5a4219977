package com.callalio.page.main.discover.exam

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class OrganizationListRefreshListener(private val activity: OrganizationListActivity) : b_2 {
    override fun a(refreshLayout: j) {
        // Reloads the organization list data each time this callback runs.
        activity.loadData()
    }
}
