package com.callalio.page.main.category

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.resource.ResourceSearchActivity

class CategoryFilterSearchClickListener(private val adapter: CategoryDetailAdapter, private val view: View) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // The click is recorded before navigating, so tracking happens even if the start call
        // throws.
        DataAutoTrackHelper.trackViewOnClick(v)

        // Passes 1, where CategoryTypeSearchClickListener passes 2.
        ResourceSearchActivity.start(
            v.context,
            mapOf(
                "subjectId" to adapter.subjectId.toString(),
                "stageId" to adapter.stageId.toString(),
                "departmentId" to adapter.stageId.toString()
            ),
            1
        )
    }
}
