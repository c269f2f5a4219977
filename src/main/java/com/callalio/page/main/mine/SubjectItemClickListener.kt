/*
 * Handles taps on a subject row in MineTextBookActivity. It moves the selection mark to the tapped
 * row and stores the subject on the activity. Once a department and a subject are both set, it
 * clears and reloads the textbooks.
 */
package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SubjectBean

internal class SubjectItemClickListener(private val subject: SubjectBean,
                                        private val adapter: BaseQuickAdapter<SubjectBean, BaseViewHolder>,
                                        private val holder: BaseViewHolder, private val item: SubjectBean) : View.OnClickListener {

    /**
     * This is read from the row's context on each access and must be a MineTextBookActivity, or
     * the cast throws.
     */
    private val activity get() = holder.itemView.context as MineTextBookActivity

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The old row is unmarked before its position is overwritten below, and both rows are then
        // redrawn.
        adapter.getItem(activity.selectedSubjectPosition)?.isSelected = false
        subject.isSelected = true
        adapter.notifyItemChanged(activity.selectedSubjectPosition)
        adapter.notifyItemChanged(holder.layoutPosition)

        activity.selectedSubjectPosition = holder.layoutPosition
        activity.selectedSubjectId = item.id
        activity.selectedSubjectName = item.name

        // Ids of 0 or less mean nothing is chosen; the textbook and version ids are reset to 0 so
        // an earlier textbook does not carry over.
        if (activity.selectedDepartmentId > 0 && activity.selectedSubjectId > 0) {
            activity.textBooksList.clear()
            activity.textBookAdapter.notifyDataSetChanged()

            activity.selectedTextBookId = 0
            activity.selectedVersionId = 0

            activity.loadTextbooks()
        }
    }
}
