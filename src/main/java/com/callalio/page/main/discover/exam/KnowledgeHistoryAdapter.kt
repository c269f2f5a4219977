/*
 * Binds each non-null MoreBean to a row that shows its title in item_history_keyword. Clicks on
 * the whole row go to a MoreLinkClickListener2, which gets the adapter, the holder and the item.
 */
package com.callalio.page.main.discover.exam

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.MoreBean

/**
 * 知识点 - 历史关键词列表
 */
class KnowledgeHistoryAdapter(
    private val historyItems: List<MoreBean>,
    layout: Int,
    mData: List<MoreBean>
) :
    BaseQuickAdapter<MoreBean, BaseViewHolder>(layout, mData) {

    override fun convert(helper: BaseViewHolder, item: MoreBean?) {
        // A null item leaves the recycled row with the text and click listener from its last bind.
        item?.let { item ->
            helper.itemView.findViewById<TextView>(R.id.item_history_keyword).apply {
                text = item.title
            }
            helper.itemView.setOnClickListener(MoreLinkClickListener2(this, helper, item))
        }
    }
}
