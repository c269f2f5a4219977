/*
 * Click listener that records the click for tracking, then opens FeatureListActivity with filters
 * built from the adapter's current subjectId.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.KaoDto
import com.callalio.page.setresource.FeatureListActivity

internal class KaoMainItemClickListener(
    private val itemView: View,
    private val dto: KaoDto,
    private val adapter: KaoMainAdapter,
    private val headerView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val departmentId: Int = adapter.subjectId
        // Maps the department to a grade id string: 2 gives "6", 3 gives "9", 4 gives "12", and
        // any other value sends an empty string.
        var gradeId: String = when(departmentId) {
            2 -> "6"
            3 -> "9"
            4 -> "12"
            else -> ""
        }
        // All values go as strings; title and album type are fixed here, so only departmentId and
        // gradeIds vary with the adapter.
        FeatureListActivity.start(itemView.context, mapOf(
            "departmentId" to adapter.subjectId.toString(),
            "gradeIds" to gradeId,
            "titleName" to "小升初",
            "albumTypeId" to "2406"
        ))
    }
}
