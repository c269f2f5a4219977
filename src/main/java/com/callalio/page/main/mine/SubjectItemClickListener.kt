package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SubjectBean

internal class SubjectItemClickListener(private val subject: SubjectBean,
                                        private val adapter: MineTextBookSubjectAdapter,
                                        private val holder: BaseViewHolder, private val item: SubjectBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The previous row is unmarked first. If getItem returns null, only the new row is marked.
        adapter.getItem(adapter.activity.selectedSubjectPosition)?.isSelected = false
        subject.isSelected = true
        adapter.notifyItemChanged(adapter.activity.selectedSubjectPosition)
        // Both rows are redrawn: the old one to drop its mark and the new one to show it.
        adapter.notifyItemChanged(holder.layoutPosition)

        adapter.activity.selectedSubjectPosition = holder.layoutPosition
        adapter.activity.selectedSubjectId = item.id
        adapter.activity.selectedSubjectName = item.name

        // Textbooks load only once both a department and a subject are chosen.
        if (adapter.activity.selectedDepartmentId > 0 && adapter.activity.selectedSubjectId > 0) {
            // The old list and textbook choice are dropped before loading, so the confirm check
            // rejects a stale textbook under the new subject.
            adapter.activity.textBooksList.clear()
            adapter.activity.textBookAdapter.notifyDataSetChanged()

            adapter.activity.selectedTextBookId = 0
            adapter.activity.selectedVersionId = 0

            adapter.activity.loadTextbooksFor()
        }
    }
}
