/*
 * Binds an operations floor, which DiscoverAdapter lays out in a two-column grid. Each child is a
 * single image loaded with Glide, and a tap goes to DiscoverOperationClickListener.
 */
package com.callalio.page.main.discover

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.DiscoverChild

/**
 * 发现页运营位适配器：每项一张图
 */
class DiscoverOperationAdapter(operationList: List<DiscoverChild>?) :
    BaseQuickAdapter<DiscoverChild, BaseViewHolder>(R.layout.item_discover_operation_child, operationList) {

    override fun convert(helper: BaseViewHolder, child: DiscoverChild?) {
        child?.let {
            helper.itemView.apply {
                // Glide ties the request to the adapter's context while loading into the row's
                // image view.
                Glide.with(mContext).load(child.imageUrl).into(findViewById<ImageView>(R.id.discover_operation_image))
                setOnClickListener(DiscoverOperationClickListener(child, this@DiscoverOperationAdapter, helper))
            }
        }
    }
}
