package com.callalio.page.common

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class LoadMoreListener(private val dialog: SchoolListView) : b_2
{

    // Does nothing until setListener has been called.
    override fun a(refreshLayout: j) {
        if (dialog.getListener() != null) {
            dialog.getListener()!!.onLoadMore()
        }

    }

}
