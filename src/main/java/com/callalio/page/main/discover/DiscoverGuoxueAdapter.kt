/*
 * Binds items into item_discover_guoxue_child rows: a rank badge chosen by row position, the
 * title, and a DiscoverItemClickListener2 built from the child, this adapter and the holder.
 */
package com.callalio.page.main.discover

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.DiscoverChild

/**
 * 国学专区适配器类
 *
 */
class DiscoverGuoxueAdapter(albumList: MutableList<DiscoverChild>?):
    BaseQuickAdapter<DiscoverChild, BaseViewHolder>(R.layout.item_discover_guoxue_child, albumList) {

    override fun convert(helper: BaseViewHolder, child: DiscoverChild?) {
        // A null child skips binding entirely, so the badge and title keep their recycled values.
        child?.let {
            helper.itemView.apply {
                // Only the first three positions get a rank image; later rows have it cleared
                // so a recycled row shows no rank image.
                when (helper.layoutPosition) {
                    // Ranks follow the holder's layout position, not the item's index in the data
                    // list.
                    0 -> findViewById<ImageView>(R.id.discover_guoxue_num).setImageResource(R.drawable.guoxue1)
                    1 -> findViewById<ImageView>(R.id.discover_guoxue_num).setImageResource(R.drawable.guoxue2)
                    2 -> findViewById<ImageView>(R.id.discover_guoxue_num).setImageResource(R.drawable.guoxue3)
                    else -> findViewById<ImageView>(R.id.discover_guoxue_num).setImageDrawable(null)
                }
                findViewById<TextView>(R.id.guoxue_title_TV).text = child.title
                // The adapter is named explicitly because this inside apply is the item view.
                setOnClickListener(DiscoverItemClickListener2(child, this@DiscoverGuoxueAdapter, helper))
            }
        }
    }
}
