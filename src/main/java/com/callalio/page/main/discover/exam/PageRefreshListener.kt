package com.callalio.page.main.discover.exam

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

/**
 * Calls loadAllPaper on the page each time this callback runs, whatever refresh layout is passed.
 */
internal class PageRefreshListener(private val page: AllPaperPage) : b_2 {
    override fun a(refreshLayout: j) {
        page.loadAllPaper()
    }
}
