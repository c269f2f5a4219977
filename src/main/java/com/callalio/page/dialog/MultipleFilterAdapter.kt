/*
 * Binds each filter group as a titled row containing a nested chip list. Every bind builds a fresh
 * FilterAdapter over the group's filters, lays it out in wrapping rows and passes along the same
 * click interface. Group binds and chip events therefore reach one listener.
 */
package com.callalio.page.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.soldatix.client.R
import com.callalio.bean.FilterListBean
import kotlinx.android.synthetic.main.item_dialog_filter_layout.view.*

class MultipleFilterAdapter(dataList: List<FilterListBean>) :
    BaseQuickAdapter<FilterListBean, BaseViewHolder>(R.layout.item_dialog_filter_layout, dataList) {
    private var filterItemClickInterface: FilterItemClickInterface? = null
    fun setFilterItemClickListener(listener: FilterItemClickInterface?) {
        this.filterItemClickInterface = listener
    }

    override fun convert(holder: BaseViewHolder, item: FilterListBean?) {
        item?.let {
            holder.let {
                val view = it.itemView
                // A new inner adapter is made on every bind over item.filters itself, so chip
                // selections write straight into the group's beans and survive rebinding.
                val subjectContentAdapter = FilterAdapter(item.filters)
                //设置分类名
                view.tv_filter_name.text = item.name
                // This is reported on every bind, before the nested list is set up.
                filterItemClickInterface?.onListItemClick(view, item)
                //flexBox布局
                val flexboxLayoutManager = FlexboxLayoutManager(view.context)
                flexboxLayoutManager.flexDirection = FlexDirection.ROW
                flexboxLayoutManager.flexWrap = FlexWrap.WRAP
                view.recycler_filter_content.layoutManager = flexboxLayoutManager
                //设置筛选条件的点击监听
                subjectContentAdapter.setFilterItemClickListener(filterItemClickInterface)
                view.recycler_filter_content.adapter = subjectContentAdapter
            }
        }
    }

}
