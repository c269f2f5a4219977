/*
 * Relays a choice from a child filter list: it stores the chosen id on the child adapter, redraws
 * all of that adapter's rows so the mark moves, and passes the choice up.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.ConditionBeanItem
import com.soldatix.training.bean.ConditionBeanItemWrapper

class CourseFilterSelectListener(private val adapter: CourseFilterChildAdapter, private val wrapper: ConditionBeanItemWrapper, private val view: View, private val filterAdapter: FilterAdapter, private val item: ConditionBeanItem, private val holder: BaseViewHolder) :
    FilterAdapter.OnConditionChooseListener {
    override fun onConditionChoose(position: Int, id: Long) {
        adapter.id = id
        adapter.notifyDataSetChanged()
        // Reports the row's item view type with the id; if FilterAdapter has no listener set, the
        // call is skipped.
        filterAdapter.onConditionClickListener?.onConditionChoose(holder.itemViewType, adapter.id)
    }
}
