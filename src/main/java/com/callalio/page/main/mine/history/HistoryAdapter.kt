/*
 * Drives the outer history list, where each HistoryDto row uses the same layout but is bound by
 * its view type. Type 1 shows a date label and hides the inner list. Type 2 hides the date and
 * fills the inner RecyclerView with a DocHistoryAdapter over its records. Type 0 is registered but
 * gets no binding.
 */
package com.callalio.page.main.mine.history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.HistoryDto
import com.callalio.view.WrapLinearLayoutManager

class HistoryAdapter(data: List<HistoryDto>) : BaseMultiItemQuickAdapter<HistoryDto, BaseViewHolder>(data) {


    init {
        addItemType(0, R.layout.item_block_history)
        addItemType(1, R.layout.item_block_history)
        addItemType(2, R.layout.item_block_history)
    }


    override fun convert(helper: BaseViewHolder, item: HistoryDto) {
        // Any type other than 1 or 2 falls through, so its views keep whatever the layout or a
        // recycled row left.
        when (helper.itemViewType) {
            1 -> renderData(item, helper)
            2 -> renderHeader(item, helper)
        }
    }

    private fun renderData(item: HistoryDto, helper: BaseViewHolder) {
        helper.itemView.apply {
            findViewById<RecyclerView>(R.id.rv_block).visibility = View.GONE
            findViewById<TextView>(R.id.tv_date).text = item.date
        }
    }

    private fun renderHeader(item: HistoryDto, helper: BaseViewHolder) {
        helper.itemView.apply {
            findViewById<TextView>(R.id.tv_date).visibility = View.GONE
            // A new inner adapter and layout manager are created on every bind, so a recycled row
            // never shows the previous group's records.
            val adapter = DocHistoryAdapter(item.list)
            findViewById<RecyclerView>(R.id.rv_block).layoutManager = (WrapLinearLayoutManager(context)).apply {
                orientation = RecyclerView.VERTICAL
            }
            findViewById<RecyclerView>(R.id.rv_block).adapter = adapter
        }
    }

}
