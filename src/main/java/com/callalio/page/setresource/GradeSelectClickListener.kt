/*
 * Handles a tap on a grade option by clearing every grade's flag, marking the tapped bean,
 * redrawing the list and recording the grade on the activity.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PopWindowSelectBean

internal class GradeSelectClickListener(private val bean: PopWindowSelectBean, private val adapter: SubjectListActivity.GradeAdapter, private val holder: BaseViewHolder, private val item: PopWindowSelectBean) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        with(adapter) {
            activity.gradesList.forEach {
                it.selected = false
            }
            bean.selected = true
            notifyDataSetChanged()
            // Paging restarts at 1 only when the chosen grade differs, so tapping the current one
            // keeps the page.
            if (activity.selectedGradeId != item.id) {
                activity.selectedGradeId = item.id
                activity.pageIndex = 1
            }
        }
    }
}
