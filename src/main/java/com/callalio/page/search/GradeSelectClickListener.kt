/*
 * Applies a grade choice in SearchResourceFragment. It clears every grade's selected flag and
 * marks the clicked one, so only it stays highlighted. It then copies the grade's stage and id
 * into the fragment's filters and requests that stage's subjects.
 */
package com.callalio.page.search

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.GradeBean

internal class GradeSelectClickListener(
    private val clickedGrade: GradeBean,
    private val fragment: SearchResourceFragment,
    private val holder: BaseViewHolder,
    private val grade: GradeBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        for (gradeBean in fragment.gradesList) {
            gradeBean.isSelected = false
        }
        clickedGrade.isSelected = true
        fragment.gradeAdapter.notifyDataSetChanged()
        fragment.channelId = grade.stageId
        fragment.gradeId = grade.id
        // The subject filter returns to 0 because the subjects are reloaded for the new stage.
        fragment.subjectId = 0
                fragment.commonViewModel.getSubjects(grade.stageId, true)
    }
}
