/*
 * Handles a tap on one department in ResourceSearchActivity's horizontal department list. It moves
 * the single selection flag from the previously selected position to the tapped row, then resets
 * the activity's search state and reloads. The activity owns all shared state, such as the
 * selected position, ids, paging and filters. The listener changes that state directly before
 * asking the view model and filter components to reload, so the reload requests see the new
 * department and page 1.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.DepartmentBean

/**
 * 部门列表单个选项点击监听
 */
internal class DepartmentItemClickListener(private val department: DepartmentBean,
                                           private val adapter: ResourceSearchActivity.HorizontalDepartmentAdapter,
                                           private val holder: BaseViewHolder,
                                           private val item: DepartmentBean) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        //取消已经选中的状态
        adapter.getItem(adapter.activity.selectedDepartmentPosition)?.isSelected = false
        department.isSelected = true
        // Both the old and the new row are redrawn so their checked state matches the flags just
        // changed.
        adapter.notifyItemChanged(adapter.activity.selectedDepartmentPosition)
        adapter.notifyItemChanged(holder.layoutPosition)
        adapter.activity.selectedDepartmentPosition = holder.layoutPosition
        adapter.activity.let {
            it.departmentId = item.id
            it.searchViewModel.setDepartmentId(item.id.toString())
            it.catalogIndex = 0
            // Only stageType values 1 to 5 set the catalog label; any other value leaves the text
            // as it was.
            when (it.stageType) {
                1 -> {
                    it.findViewById<TextView>(R.id.catalog_TV).text = "请选择章节"
                }
                2 -> {
                    it.findViewById<TextView>(R.id.catalog_TV).text = "请选择知识点"
                }
                3 -> {
                    it.findViewById<TextView>(R.id.catalog_TV).text = if (it.chapterName.isNotBlank()) {
                        "资料 · ${it.chapterName}"
                    } else {
                        "资料"
                    }
                }
                4 -> {
                    it.findViewById<TextView>(R.id.catalog_TV).text = "请选择备考场景"
                }
                5 -> {
                    it.findViewById<TextView>(R.id.catalog_TV).text = "请选择升学场景"
                }
            }
            // Chapter, paging and item choices are reset before any load call, so the new results
            // start from page 1 with no chapter filter.
            it.searchViewModel.setChapterId("")
            it.pageNumber = 1
            it.offset = 0
            it.selectedItems.clear()
            it.searchViewModel.loadChapters()
            it.filterFragment.setDefaultExamScope("0")
            it.filterFragment.loadFilterData(it, it.filterType)
            it.filterDialog.setDefaultGradeId(it.gradeId.toString())
            it.loadSearchResults()
        }
    }

}
