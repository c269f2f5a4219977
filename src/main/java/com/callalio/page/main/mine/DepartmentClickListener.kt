/*
 * Item click handler for the department list in MineTextBookActivity: it moves the selection flag
 * to the clicked item, stores its id and name, resets the textbook choice, requests subjects and
 * empties the textbook list.
 */
package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.DepartmentBean

class DepartmentClickListener(
    private val department: DepartmentBean,
    private val adapterCallback: BaseQuickAdapter<DepartmentBean, BaseViewHolder>,
    private val viewHolder: BaseViewHolder,
    private val departmentItem: DepartmentBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        (viewHolder.itemView.context as MineTextBookActivity).run {
            // Reads the old position before it is overwritten below, so the previously selected
            // item is unselected and redrawn; a null item at that position is skipped.
            adapterCallback.getItem(selectedDepartmentPosition)?.isSelected = false
            department.isSelected = true
            adapterCallback.notifyItemChanged(selectedDepartmentPosition)
            adapterCallback.notifyItemChanged(viewHolder.layoutPosition)
            selectedDepartmentPosition = viewHolder.layoutPosition
            selectedDepartmentId = departmentItem.id
            selectedDepartmentName = departmentItem.name
            selectedTextBookId = 0
            commonViewModel.getSubjects(selectedDepartmentId, false)
            textBooksList.clear()
            textBookAdapter.notifyDataSetChanged()
        }
    }
}
