/*
 * Multi-type RecyclerView adapter for the filter popup. Each ConditionBeanItem is one condition
 * group, shown as a title above a nested four-column grid of options. All five ConditionItemStyle
 * types share one layout, and the view type is only handed on to CourseFilterChildAdapter. Taps
 * inside the grid go to a CourseFilterSelectListener, which receives this adapter, the group data,
 * the item view and the holder. The public onConditionClickListener field carries a chosen
 * condition id and collection id.
 */
package com.soldatix.training.page.course

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.ConditionBeanItem
import com.callalio.view.PerSideSpacingDecoration

class FilterAdapter(items: List<ConditionBeanItem>) :
    BaseMultiItemQuickAdapter<ConditionBeanItem, BaseViewHolder>(items) {

    private val resId = R.layout.t_item_pop_type_filter

    interface OnConditionChooseListener {
        fun onConditionChoose(conditionId: Int,collectionId:Long)
    }

    var onConditionClickListener:OnConditionChooseListener ?=null


    /**
     * Every style is mapped to the same layout, so the styles differ only in the view type that
     * reaches the child adapter.
     */
    init {
        addItemType(ConditionItemStyle.CATEGORY.type, resId)
        addItemType(ConditionItemStyle.FREE.type, resId)
        addItemType(ConditionItemStyle.GRADE.type, resId)
        addItemType(ConditionItemStyle.SUBJECT.type, resId)
        addItemType(ConditionItemStyle.LABEL.type, resId)
    }

    override fun convert(holder: BaseViewHolder, item: ConditionBeanItem?) {
       with(holder.itemView){
           // A null item or null data returns early and leaves the recycled view exactly as its
           // previous binding left it.
           if (item == null) return@with
           val data = item.data ?: return@with
           //不可见的条件项不占空间
           if(!data.visible){
               // A hidden group is shrunk to 0x0 as well as set to GONE, so it takes no grid
               // space. The cast assumes the item view's params are RecyclerView.LayoutParams.
               layoutParams=(layoutParams as RecyclerView.LayoutParams).apply {
                   height=0
                   width=0
               }
               visibility=View.GONE
               return@with
           }
           // The size and visibility are restored explicitly, because a recycled holder may come
           // from a group that was hidden.
           layoutParams=(layoutParams as RecyclerView.LayoutParams).apply {
               height= ViewGroup.LayoutParams.WRAP_CONTENT
               width= ViewGroup.LayoutParams.MATCH_PARENT
           }
           visibility=View.VISIBLE
           findViewById<TextView>(R.id.t_tv_filter_title).apply {
               text = data.name
           }
           val list =
               findViewById<RecyclerView>(R.id.t_recycler_filter_child).apply {
                   layoutManager = GridLayoutManager(context, 4)
                   // The decoration is added only once, so rebinding a recycled view does not
                   // stack 8-unit spacing repeatedly.
                   if (itemDecorationCount <= 0) {
                       addItemDecoration(PerSideSpacingDecoration(8))
                   }
               }
           // A new child adapter is built on every bind from the group's id and option list, and
           // the select listener is rewired to that new adapter.
           val mAdapter = CourseFilterChildAdapter(holder.itemViewType,data.id,data.list)
           list.adapter =mAdapter
          mAdapter.listener= CourseFilterSelectListener(mAdapter, data, this@with,this@FilterAdapter,item,holder)
       }
    }
}
