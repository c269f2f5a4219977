package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class SchoolRefreshListener(private val activity: SchoolInfoPageActivity) : b_2 {

    /**
     * Each refresh reloads the whole page through the activity's callLoadData.
     */
    override fun a(it: j) {
        activity.callLoadData()
    }
}
