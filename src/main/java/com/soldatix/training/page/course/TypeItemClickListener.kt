package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldatix.training.bean.CourseCategoryBean

/**
 * A category tab: it becomes the filter's category (its labels, grades and subjects reset) and
 * the list reloads from page 1.
 */
class TypeItemClickListener(private val activity: TrainingCourseListActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val category = adapter.getItem(position) as? CourseCategoryBean ?: return
        activity.handleConditionChoose(ConditionType.CATEGORY.code, category.id)
        activity.confirmFilter()
    }
}
