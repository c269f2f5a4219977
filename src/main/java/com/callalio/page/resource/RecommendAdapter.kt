/*
 * Fills each recommended Document row with a Glide-loaded icon picked by file type, its title, and
 * a click listener given the document, this adapter and the row holder.
 */
package com.callalio.page.resource

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.callalio.bean.Document
import com.callalio.util.FileTypes
import kotlinx.android.synthetic.main.item_recommend_resource.view.*

class RecommendAdapter(layoutResId: Int, data: MutableList<Document>
) : BaseQuickAdapter<Document, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Document?) {
        // A null item skips all binding, so a recycled row keeps its earlier icon, title and
        // listener.
        item?.run {
            Glide.with(mContext)
                .load(FileTypes.getMiniIcon(fileType))
                .into(helper.itemView.item_recommend_icon)
            helper.itemView.item_recommend_title.text = title
            helper.itemView.setOnClickListener(VideoItemClickListener(this, this@RecommendAdapter, helper))
        }
    }
}
