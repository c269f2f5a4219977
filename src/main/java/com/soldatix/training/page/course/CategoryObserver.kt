package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.soldatix.training.bean.CourseCategoryBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingCategoryBean

/**
 * Fills the course list's category tabs and the filter's category row from the category tree,
 * after the "全部" entry each already has. A category offers grades (or subjects) when it has any.
 */
class CategoryObserver(private val activity: TrainingCourseListActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<List<TrainingCategoryBean>>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<List<TrainingCategoryBean>>>) {
        if (!bean.isSuccess) return
        val categories = bean.data?.data?.map { toCourseCategory(it) } ?: return
        activity.totalTags.clear()
        activity.totalTags.add(CourseCategoryBean(id = 0, name = "全部"))
        activity.totalTags.addAll(categories)
        activity.courseTypeAdapter.notifyDataSetChanged()
        val categoryRow = activity.conditionList[ConditionType.CATEGORY.code].data
        categoryRow.list.retainAll { it.conditionId == 0L }
        categoryRow.list.addAll(categories)
        activity.filterAdapter.notifyItemChanged(ConditionType.CATEGORY.code)
    }

    private fun toCourseCategory(category: TrainingCategoryBean): CourseCategoryBean = CourseCategoryBean(
        id = category.id.toLongOrNull() ?: 0L,
        name = category.name,
        gradeStatus = if (category.gradeList.isNullOrEmpty()) 0 else 1,
        subjectStatus = if (category.subjectList.isNullOrEmpty()) 0 else 1,
        list = category.list?.map { toCourseCategory(it) }
    )
}
