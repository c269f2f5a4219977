/*
 * Renders one filter row per MultipleFilterBean, showing the bean's title above a three-column
 * grid of options. convert flattens the bean's inner groups into one FilterBean list, tagging
 * every option with its group index, selection mode and parameter name, then gives that list to a
 * fresh FilterAdapter. The click listener stored here is passed to each grid adapter at bind time,
 * so it should be set before rows are bound.
 */
package com.callalio.page.common

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.FilterBean
import com.callalio.bean.MultipleFilterBean

class MultipleFilterAdapter(list: MutableList<MultipleFilterBean>) :
    BaseQuickAdapter<MultipleFilterBean, BaseViewHolder>(R.layout.item_dialog_filter_layout, list) {

    /**
     * This is read in convert, so changing it later only reaches rows bound afterwards.
     */
    private var filterItemClickInterface: FilterSelectListener? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: BaseViewHolder, bean: MultipleFilterBean?) {
        if (null == bean) {
            return
        }
        helper.itemView.run {
            findViewById<TextView>(R.id.tv_filter_name).text = bean.title
            val filterList = mutableListOf<FilterBean>()
            // Options are edited in place, so the default choice and the tags stay in the caller's
            // beans. For example, inner group 1 with options "0" and "5" and none selected ends
            // with "0" selected and both options tagged panelId 1.
            bean.params.forEachIndexed { index, multiBean ->
                // 该组没有选中项时，默认选中 id 为 "0" 的项
                val mult = multiBean.params.any { multiInnerBean ->
                    multiInnerBean.selected
                }
                multiBean.params.forEachIndexed { _, multiInnerBean ->
                    if (!mult) {
                        multiInnerBean.selected = multiInnerBean.id == "0"
                    }
                    multiInnerBean.panelId = index
                    multiInnerBean.multiSelect = multiBean.multiSelect
                    multiInnerBean.paramName = multiBean.paramName
                    filterList.add(multiInnerBean)
                }
            }
            val filterAdapter = FilterAdapter(filterList)
            filterAdapter.setFilterItemClickListener(filterItemClickInterface)
            findViewById<RecyclerView>(R.id.recycler_filter_content).run{
                layoutManager = GridLayoutManager(context, 3)
                adapter = filterAdapter
            }
            // A bean with no options hides both its title and its grid.
            if (filterList.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_filter_name).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_filter_name).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.VISIBLE
            }
        }
    }

    fun setFilterItemClickListener(listener: FilterSelectListener?) {
        this.filterItemClickInterface = listener
    }
}
