package com.callalio.page.main.mine

class MineCollectionRefreshListener(private val activity: MineCollectionActivity) :
    com.scwang.smartrefresh.layout.e.b_2 {
    /**
     * Refreshing hands off to the activity's loadData.
     */
    override fun a(refreshLayout: com.scwang.smartrefresh.layout.a.j) {
        activity.loadData()
    }
}
