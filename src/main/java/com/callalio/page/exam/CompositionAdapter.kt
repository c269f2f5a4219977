/*
 * Fills each row with its Composition's title and gives the row a new click listener that carries
 * the item, so a recycled row acts on the item it now shows.
 */
package com.callalio.page.exam

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Composition
import kotlinx.android.synthetic.main.item_composition.view.*

/** 一个年份的作文列表；点击打开作文文章 */
class CompositionAdapter(data: List<Composition>) :
    BaseQuickAdapter<Composition, BaseViewHolder>(R.layout.item_composition, data) {
    override fun convert(helper: BaseViewHolder, item: Composition?) {
        // A null item returns early, leaving the row's earlier title and listener in place.
        item ?: return
        helper.itemView.composition_title.text = item.title
        helper.itemView.setOnClickListener(CompositionItemClickListener(helper.itemView, this, helper, item))
    }
}
