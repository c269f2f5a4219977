/*
 * Binds each FilterBean to a row from item_dialog_filter, showing its name and disabling its text
 * while the item is selected. Each row's tap goes to a FilterItemClickListener built from the row
 * view, the item (passed twice), this adapter and the holder. The list, the selection listener and
 * selectedPanelId are held here as internal state.
 */
package com.callalio.page.common

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.FilterBean

class FilterAdapter constructor(list: List<FilterBean>) :
    BaseQuickAdapter<FilterBean, BaseViewHolder>(R.layout.item_dialog_filter, list) {

    internal val filterList: List<FilterBean> = list
    internal var filterItemClickInterface: FilterSelectListener? = null
    internal var selectedPanelId = 0

    fun setFilterItemClickListener(listener: FilterSelectListener?) {
        filterItemClickInterface = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: BaseViewHolder, item: FilterBean?) {
        // A null item is skipped, so the row keeps whatever it showed before.
        item ?: return
        val itemView = helper.itemView
        itemView.findViewById<TextView>(R.id.item_content).text = item.name
        // A disabled view takes touches but fires no click, so a selected item cannot be picked
        // again.
        itemView.findViewById<TextView>(R.id.item_content).isEnabled = !item.selected
        itemView.findViewById<TextView>(R.id.item_content).setOnClickListener(
            FilterItemClickListener(
                itemView,
                item,
                this,
                helper,
                item
            )
        )
    }
}
