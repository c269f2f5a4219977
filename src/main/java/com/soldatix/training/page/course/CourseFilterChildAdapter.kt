/*
 * Shows the options of one filter group in the course filter popup and highlights the option whose
 * id equals the adapter's id. convert uses itemViewType to decide how to read an id and a name
 * from each ConditionBean. handleChildView then sets the text, the selected state and a
 * FilterItemClickListener carrying that id.
 */
package com.soldatix.training.page.course

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.ConditionBean
import com.soldatix.training.bean.CourseCategoryBean
import com.soldatix.training.bean.GradeSubjectBean
import kotlinx.android.synthetic.main.t_item_pop_type_filter_child.view.*

/**
 *  筛选条件分类子Adapter
 */
class CourseFilterChildAdapter(val itemViewType: Int
        , var id: Long
        , data: List<ConditionBean>) :
        BaseQuickAdapter<ConditionBean, BaseViewHolder>(R.layout.t_item_pop_type_filter_child, data) {

    var listener: FilterAdapter.OnConditionChooseListener? = null

    override fun convert(helper: BaseViewHolder, bean: ConditionBean?) {

        // An itemViewType matching no style leaves the row unbound.
        when (itemViewType) {
            ConditionItemStyle.CATEGORY.type -> {// 分类
                // A null bean or a bean of another subtype falls back to id 0 and a null name, so
                // it is highlighted only when the adapter's id is 0.
                handleChildView(helper, (bean as? CourseCategoryBean)?.id ?: 0L, (bean as? CourseCategoryBean)?.name)
            }
            ConditionItemStyle.FREE.type -> {//是否免费
                handleChildView(helper, bean?.conditionId ?: 0L, bean?.conditionName)
            }
            ConditionItemStyle.LABEL.type -> {//标签
                handleChildView(helper, (bean as? CourseCategoryBean)?.id ?: 0L, (bean as? CourseCategoryBean)?.name)
            }
            ConditionItemStyle.GRADE.type -> {//年级
                handleChildView(helper, (bean as? GradeSubjectBean)?.id ?: 0L, (bean as? GradeSubjectBean)?.name)
            }
            ConditionItemStyle.SUBJECT.type -> {//学科
                handleChildView(helper, (bean as? GradeSubjectBean)?.id ?: 0L, (bean as? GradeSubjectBean)?.name)
            }
        }
    }

    private fun handleChildView(helper: BaseViewHolder, id: Long, name: String?) {
        helper.itemView.t_tv_filter_child_name.text = name
        // Because id is a var, rows must be rebound after it changes for the highlight to move.
        helper.itemView.t_tv_filter_child_name.isSelected = this.id == id
        helper.itemView.setOnClickListener(FilterItemClickListener(this, id))
    }
}
