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
    private val holder: BaseViewHolder = holder
    private val item: DepartmentBean = item
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // The old selection must be read before the stored position is overwritten below; the
        // lookup can return null.
        var selectedDepartment: DepartmentBean? = adapter.getItem(
            MinePreferenceActivity.getSelectedDepartmentPosition(adapter.parent.activity)
        )
        if (selectedDepartment != null) selectedDepartment.setSelected(false)
        department.setSelected(true)
        // The old row is notified while the stored position still points at it; the position is
        // updated only afterwards.
        adapter.notifyItemChanged(
            MinePreferenceActivity.getSelectedDepartmentPosition(
                adapter.parent.activity
            )
        )
        adapter.notifyItemChanged(holder.layoutPosition)
        // layoutPosition is the row as currently laid out, and it becomes the new stored
        // selection.
        MinePreferenceActivity.setSelectedDepartmentPosition(adapter.parent.activity, holder.layoutPosition)
        MinePreferenceActivity.setStageId(adapter.parent.activity, item.id)
        MinePreferenceActivity.setStageName(adapter.parent.activity, item.name)
        // A new stage resets the chosen subject
        MinePreferenceActivity.setSubjectId(adapter.parent.activity, 0)
        MinePreferenceActivity.setSubjectName(adapter.parent.activity, "")
        // This reloads subjects for the stage id set above, so it must come after setStageId.
        MinePreferenceActivity.getCommonViewModel(adapter.parent.activity)
            .loadSubjects(MinePreferenceActivity.getStageId(adapter.parent.activity), false)
        // The textbook section is hidden together with the cleared subject.
        val textbookLayout = adapter.parent.activity.findViewById<LinearLayout>(R.id.textbook_layout)
        textbookLayout.visibility = View.GONE
    }

}
