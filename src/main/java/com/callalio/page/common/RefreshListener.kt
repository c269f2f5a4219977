package com.callalio.page.common

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

internal class RefreshListener(private val dialog: SchoolListView) : d_2{
    /**
     * Does nothing until setListener has been called.
     */
    override fun b(refreshLayout: j) {
        if (dialog.getListener() != null) {
            dialog.getListener()!!.onRefresh()
        }
    }

}
