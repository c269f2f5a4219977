package com.callalio.page.main.mine

class AssetsDetailRefreshListener(private val fragment: AssetsDetailFragment) :
    com.scwang.smartrefresh.layout.e.d_2 {
    override fun b(refreshLayout: com.scwang.smartrefresh.layout.a.j) {
        // Pull to refresh goes back to page 1, so the response replaces the list.
        fragment.mIndex = 1
        fragment.loadData()
    }
}
