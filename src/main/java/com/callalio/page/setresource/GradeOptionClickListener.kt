/*
 * Handles a grade pick in the paper list: it clears every grade in the activity, marks the given
 * bean selected, redraws the list and resets paging to page 1 only when the grade id changes.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PopWindowSelectBean

// 选择年级
internal class GradeOptionClickListener(private val selectedBean: PopWindowSelectBean,
private val adapterWrapper: PaperListGradeAdapter,
private val holder: BaseViewHolder,
private val gradeBean: PopWindowSelectBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        adapterWrapper.paperListActivity.let { activity ->
            activity.gradesList.forEach { it.isSelected = false }
            selectedBean.isSelected = true
            adapterWrapper.notifyDataSetChanged()
            // Tapping the grade already chosen keeps the current page index.
            if (activity.selectedGradeId != gradeBean.id) {
                activity.selectedGradeId = gradeBean.id
                activity.pageIndex = 1
            }
        }
    }
}
