/*
 * Pull-to-refresh restarts the subject contents at page 1 and asks for it again, so the observer
 * rebuilds the list.
 */
package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class RefreshListener(private val fragment: SubjectContentsFragment) : OnRefreshListener {

    override fun onRefresh(it: RefreshLayout) {
        fragment.pageIndex = 1
        fragment.refreshData()
    }

}
