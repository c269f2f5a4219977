/*
 * Delegates each course row to TrainingLearningAdapter.bindRecommendCourse, passing the possibly
 * null course and the row view; the row layout comes from the constructor.
 */
package com.soldatix.training.page.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.HomeItemData

class RecommendCourseAdapter(
    layoutResId: Int,
    items: MutableList<CourseBean>,
    val data: HomeItemData,
    val adapter: TrainingLearningAdapter,
    val view: View
) : BaseQuickAdapter<CourseBean, BaseViewHolder>(layoutResId, items) {

    override fun convert(holder: BaseViewHolder, item: CourseBean?) {
        //单个课程的绑定操作
        adapter.bindRecommendCourse(item, holder.itemView)
    }
}
