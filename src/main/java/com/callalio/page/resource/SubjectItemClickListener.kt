/*
 * Handles a tap on one subject in ResourceSearchActivity's horizontal subject list. It moves the
 * selection flag from the old position to the tapped row, stores the new subject id in the
 * activity and the view model, and clears the chapter id. Only when both gradeId and stageId are
 * positive does it go further. It then resets the catalog label, paging and filters, and reloads
 * chapters, the list, the catalog and the search results.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.SubjectBean

internal class SubjectItemClickListener(private val subject: SubjectBean,
                                        private val adapter: ResourceSearchActivity.HorizontalSubjectAdapter,
                                        private val holder: BaseViewHolder,
                                        private val item: SubjectBean) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        //取消已经选中的状态
        adapter.getItem(adapter.activity.selectedSubjectPosition)?.isSelected = false
        subject.isSelected = true
        adapter.notifyItemChanged(adapter.activity.selectedSubjectPosition)
        adapter.notifyItemChanged(holder.layoutPosition)
        adapter.activity.selectedSubjectPosition = holder.layoutPosition
        adapter.activity.subjectId = item.id
        adapter.activity.searchViewModel.setSubjectId(item.id.toString())
        adapter.activity.searchViewModel.setChapterId("")
        //学科更换之后获取章节列表,加载资料/试卷列表
        if (adapter.activity.gradeId > 0 && adapter.activity.stageId > 0) {
            adapter.activity.let {
                it.catalogIndex = 0
                // Stage types other than 1 to 5 leave the catalog label unchanged.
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
                // Paging and selected items are reset before the load calls, so results start
                // again from page 1.
                it.pageNumber = 1
                it.offset = 0
                it.selectedItems.clear()
                it.searchViewModel.loadChapters()
                it.filterFragment.setDefaultExamScope("0")
                it.filterFragment.loadFilterData(it, it.filterType)
                it.refreshList()
                it.updateCatalog()
                it.loadSearchResults()
            }
        }
    }

}
