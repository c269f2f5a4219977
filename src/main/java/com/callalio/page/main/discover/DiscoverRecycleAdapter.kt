/*
 * Binds the entry floors, which DiscoverAdapter lays out four to a row. Each non-null child shows
 * an icon loaded with Glide and its title, and a tap is passed to DiscoverItemClickListener along
 * with the child, this adapter and the holder.
 */
package com.callalio.page.main.discover

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.DiscoverChild

/**
 * 发现页入口适配器：每项一个图标和标题
 */
class DiscoverRecycleAdapter(entryList: List<DiscoverChild>?) :
    BaseQuickAdapter<DiscoverChild, BaseViewHolder>(R.layout.item_discover_recycle_child, entryList) {

    override fun convert(helper: BaseViewHolder, child: DiscoverChild?) {
        child?.let {
            helper.itemView.apply {
                Glide.with(mContext).load(child.imageUrl).into(findViewById<ImageView>(R.id.discover_item_icon))
                findViewById<TextView>(R.id.discover_item_title).text = child.title
                setOnClickListener(DiscoverItemClickListener(child, this@DiscoverRecycleAdapter, helper))
            }
        }
    }
}
