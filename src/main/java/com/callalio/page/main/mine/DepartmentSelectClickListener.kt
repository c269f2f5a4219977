/*
 * Handles a tap on one department row. It moves the selection mark from the previously selected
 * row to this one and stores the chosen stage's id and name on the activity. It then resets the
 * subject, requests that stage's subjects and hides the textbook section.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.DepartmentBean

internal class DepartmentSelectClickListener(
    department: DepartmentBean,
    adapter: MinePreferenceDepartmentAdapter,
    holder: BaseViewHolder,
    item: DepartmentBean
) : View.OnClickListener {
    private val department: DepartmentBean = department
    private val adapter: MinePreferenceDepartmentAdapter = adapter
    /**
     * The holder is kept so the row's current layout position is read when the click happens, not
     * when the listener is built.
     */
    private val holder: BaseViewHolder = holder
    private val item: DepartmentBean = item
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // The old selection is looked up by the stored position before that position is
        // overwritten below. A null item simply skips the unselect step.
        var selectedDepartment: DepartmentBean? = adapter.getItem(
            adapter.activity.selectedDepartmentPosition
        )
        if (selectedDepartment != null) selectedDepartment.setSelected(false)
        department.setSelected(true)
        // The old position is refreshed before the stored position changes, so both the previous
        // row and the tapped row redraw with their new marks.
        adapter.notifyItemChanged(
            adapter.activity.selectedDepartmentPosition
        )
        adapter.notifyItemChanged(holder.layoutPosition)
        adapter.activity.selectedDepartmentPosition = holder.layoutPosition
        adapter.activity.stageId = item.id
        adapter.activity.stageName = item.name
        // A new stage resets the chosen subject
        adapter.activity.subjectId = 0
        adapter.activity.subjectName = ""
        // Fetches subjects for the newly chosen stage id, which was stored just above.
        adapter.activity.commonViewModel
            .getSubjects(adapter.activity.stageId, false)
        val textbookLayout = adapter.activity.findViewById<LinearLayout>(R.id.textbook_layout)
        textbookLayout.visibility = View.GONE
    }

}
