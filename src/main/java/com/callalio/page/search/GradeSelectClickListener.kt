package com.callalio.page.search

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.GradeBean

internal class GradeSelectClickListener(
    private val clickedGrade: GradeBean,
    private val adapter: SearchResourceFragmentGradeAdapter,
    private val holder: BaseViewHolder,
    private val grade: GradeBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        for (gradeBean in adapter.fragment.gradesList) {
            gradeBean.isSelected = false
        }
        // The highlight goes to clickedGrade, while the stage and grade ids below are read from
        // grade.
        clickedGrade.isSelected = true
        adapter.notifyDataSetChanged()
        adapter.fragment.stageId = grade.stageId
        adapter.fragment.gradeId = grade.id
        // subjectId is reset to 0 before the reload, so the previous subject does not carry over
        // to the newly chosen grade.
        adapter.fragment.subjectId = 0
        adapter.fragment.gradeAdapter.setEnable(adapter.fragment.keyword, true)
        adapter.fragment.gradeAdapter.reload(adapter.fragment.keyword, true)
    }
}
