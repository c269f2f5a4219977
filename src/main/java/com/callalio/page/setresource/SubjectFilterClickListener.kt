/*
 * Handles a tap on a subject entry in the filter list: it updates the selection flags, redraws the
 * list and records the chosen subject id on the activity.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PopWindowSelectBean

internal class SubjectFilterClickListener(
    private val bean: PopWindowSelectBean,
    private val subjectAdapterWrapper: SubjectAdapterWrapper,
    private val holder: BaseViewHolder,
    private val selectedBean: PopWindowSelectBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        subjectAdapterWrapper.activity.run {
            // Clears the selection on every subject before marking the tapped entry, so the redraw
            // shows the new choice.
            for (subjectsBean in subjectsList) {
                subjectsBean.isSelected = false
            }
            bean.isSelected = true
            subjectAdapterWrapper.notifyDataSetChanged()
            // Paging goes back to 1 only when the subject really changes; tapping the subject that
            // is already chosen keeps the current page.
            if (selectedSubjectId != selectedBean.id) {
                selectedSubjectId = selectedBean.id
                pageIndex = 1
            }
        }
    }
}
