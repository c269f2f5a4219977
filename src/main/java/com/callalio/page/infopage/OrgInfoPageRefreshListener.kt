package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

/**
 * 机构用户页下拉刷新
 */
class OrgInfoPageRefreshListener(
    private val activity: OrgInfoPageActivity
) : b_2 {
    /**
     * Pull-to-refresh reloads the organisation page through refreshData.
     */
    override fun a(refreshlayout: j) {
        OrgInfoPageActivity.refreshData(activity)
    }
}
