/*
 * Subject row click handler. It moves the selected flag from the previously selected row to the
 * clicked one, stores the subject's id and name on the activity and, once a stage is also chosen,
 * resets the textbook choice and reloads textbooks.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.SubjectBean

internal class SubjectItemClickListener2(
    private val subject: SubjectBean,
    private val adapter: SubjectAdapter,
    private val holder: BaseViewHolder,
    private val subjectItem: SubjectBean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // The safe call skips clearing when no item exists at the previous position.
        adapter.getItem(adapter.activity.selectedSubjectPosition)?.isSelected =
            false
        subject.isSelected = true
        adapter.notifyItemChanged(adapter.activity.selectedSubjectPosition)
        adapter.notifyItemChanged(holder.layoutPosition)
        // The new position is stored only after both rows are notified, because the first notify
        // needs the old position.
        adapter.activity.selectedSubjectPosition = holder.layoutPosition
        adapter.activity.subjectId = subjectItem.id
        adapter.activity.subjectName = subjectItem.name
        if (adapter.activity.stageId > 0 && adapter.activity.subjectId > 0) {
            adapter.activity.findViewById<LinearLayout>(R.id.textbook_layout)
                .visibility = View.VISIBLE
            // The textbook id and volume are cleared before reloading so that a textbook from the
            // previous subject is not saved with the new one.
            adapter.activity.textBookId = 0
            adapter.activity.textBookVolume = ""
            adapter.activity.loadTextbooks()
        }
    }
}
