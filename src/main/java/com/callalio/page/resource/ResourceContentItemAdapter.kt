package com.callalio.page.resource

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R

/** The page images of the selected preview file on the document screen; a tap shows them large. */
class ResourceContentItemAdapter(val activity: ResourceActivity, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_resource_content, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        Glide.with(mContext).load(item)
            .into(helper.itemView.findViewById<ImageView>(R.id.item_resource_content_image))
        helper.itemView.setOnClickListener(ResourceItemDialogClickListener(this, helper))
    }
}
