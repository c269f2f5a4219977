package com.callalio.page.main.mine

class AssetsDetailLoadMoreListener(private val fragment: AssetsDetailFragment) :
    com.scwang.smartrefresh.layout.e.b_2 {
    override fun a(refreshLayout: com.scwang.smartrefresh.layout.a.j) {
        // Keeps mIndex, which the observer already advanced past the last loaded page.
        fragment.loadData()
    }
}
