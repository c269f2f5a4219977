package com.callalio.page.setresource

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

internal class RefreshListener(private val fragment: SubjectContentsFragment) : d_2 {

    /**
     * A pull refresh restarts from page 1, so the result observer rebuilds the list.
     */
    override fun b(it: j) {
        fragment.pageIndex = 1
        fragment.refreshData()
    }

}
