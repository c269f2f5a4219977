package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.b_2

internal class RefreshListener(private val activity: SchoolSearchActivity) : b_2 {


    /**
     * Delegates to the activity to reload the school list.
     */
    override fun a(it: j) {

        activity.refreshSchoolList()

    }
}
