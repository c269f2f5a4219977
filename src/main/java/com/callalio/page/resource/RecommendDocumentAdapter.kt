/*
 * Binds each recommended Document to a row. The row shows an icon chosen from its file type and
 * its title, and clicking it runs a RecommendItemClickListener.
 */
package com.callalio.page.resource

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Document
import com.callalio.util.FileTypes

class RecommendDocumentAdapter internal constructor(
    private val factory: RecommendAdapterFactory,
    layoutResId: Int,
    data: MutableList<Document>?
) : BaseQuickAdapter<Document, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, bean: Document?) {
        // Null items are skipped, so their row keeps whatever was bound before.
        bean ?: return
        Glide.with(mContext)
            .load(FileTypes.getMiniIcon(bean.fileType))
            .into(helper.itemView.findViewById<ImageView>(R.id.item_recommend_icon))

        helper.itemView.findViewById<TextView>(R.id.item_recommend_title).text = bean.title
        // A new listener is made on every bind. It captures this row's bean, this adapter and the
        // holder, so recycled rows never act on a stale document.
        helper.itemView.setOnClickListener(RecommendItemClickListener(bean, this, helper))
    }
}
