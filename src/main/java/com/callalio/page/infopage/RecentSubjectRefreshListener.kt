package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

//触发时加载数据
class RecentSubjectRefreshListener(private val activity: RecentSubjectActivity):b_2{
    /**
     * Each trigger reloads with the activity's current pageIndex and timeType, which are not reset
     * here.
     */
    override fun a(it: j) {
        activity.loadData()
    }
}
