/*
 * Binds one group's options as single-select chips. Binding reports each row to the click
 * interface, and a tap reports the choice before moving the selection to that item.
 */
package com.callalio.page.dialog

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.FilterChooseBean
import kotlinx.android.synthetic.main.item_dialog_filter.view.*

class FilterAdapter(private val filterList: List<FilterChooseBean>) :
    BaseQuickAdapter<FilterChooseBean, BaseViewHolder>(R.layout.item_dialog_filter, filterList) {
    private var filterItemClickInterface : FilterItemClickInterface? = null
    fun setFilterItemClickListener(listener: FilterItemClickInterface?) {
        filterItemClickInterface = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(holder: BaseViewHolder, item: FilterChooseBean?) {
        item?.apply {
            holder.let {
                val view = it.itemView
                //设置文本内容
                view.item_content.text = item.name
                // A selected item is shown with its view disabled, so it can't be tapped again.
                view.item_content.isEnabled = !item.selected
                // This fires on every bind, including the rebinds caused by notifyDataSetChanged
                // after a tap.
                filterItemClickInterface?.onChooseItemClick(view, item)

                view.item_content.setOnClickListener {v->
                    DataAutoTrackHelper.trackViewOnClick(v)
                    //在这里设置选中并取消其余按钮的选中
                    filterItemClickInterface?.onChooseClick(item)
                    // Single selection is kept by clearing every flag in the backing list and then
                    // setting only the tapped item. The full rebind then refreshes the enabled
                    // state of every chip.
                    filterList.forEach {
                        it.selected = false
                    }
                    item.selected = true
                    view.item_content.isEnabled = !item.selected
                    notifyDataSetChanged()
                }
            }
        }
    }
}
