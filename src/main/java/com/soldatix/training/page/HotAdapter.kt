/*
 * Binds each hot keyword into a row and gives the row a HotItemClickListener built from this
 * adapter, its holder and the keyword. The rows use the history list's layout and view ids.
 */
package com.soldatix.training.page

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R

/**
 * The search screen's hot keywords; a tap searches the keyword.
 */
internal class HotAdapter(val activity: TrainingSearchActivity, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.t_item_history_keywords, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null entry gets no text and no listener.
        if (null == item) return
        helper.itemView.findViewById<TextView>(R.id.item_history_keyword).text = item
        helper.itemView.setOnClickListener(HotItemClickListener(this, helper, item))
    }
}
