package com.callalio.page.main.discover

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R

/**
 * The entries of one ranking card, one line each: rank and title. Entries arrive as parsed JSON
 * (documents or albums by resourceType); a tap opens the whole ranking.
 */
class DiscoverTopTextAdapter(resource: List<Any>, val resourceType: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_discover_top_text, resource) {

    val context: Context
        get() = mContext

    override fun convert(helper: BaseViewHolder, item: Any?) {
        item ?: return
        helper.itemView.findViewById<TextView>(R.id.top_text_sort_TV).text = (helper.adapterPosition + 1).toString()
        helper.itemView.findViewById<TextView>(R.id.top_text_title_TV).text = ((item as? Map<*, *>)?.get("title") ?: "").toString()
        helper.itemView.setOnClickListener(TopTextClickListener(item, this, helper))
    }
}
