package com.soldatix.training.page.course

import com.scwang.smartrefresh.layout.a.j

internal class RefreshListener(private val activity: TrainingStudioActivity) : com.scwang.smartrefresh.layout.e.b_2 {
    /**
     * Pull-to-refresh reloads all of the studio page data.
     */
    override fun a(it: j) {
        activity.loadData()
    }
}
