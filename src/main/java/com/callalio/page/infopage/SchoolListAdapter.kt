/*
 * Binds each school row: a circle-cropped badge image, the school name, one line that joins stage
 * and level, the document count, and a click listener built from the bean, this adapter and the
 * holder.
 */
package com.callalio.page.infopage

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.SchoolBean
import kotlinx.android.synthetic.main.item_school_list.view.*

class SchoolListAdapter(data: List<SchoolBean>) : BaseQuickAdapter<SchoolBean, BaseViewHolder>(R.layout.item_school_list, data) {

    override fun convert(helper: BaseViewHolder, bean: SchoolBean?) {
        // A null item leaves the row's views unchanged.
        if (bean == null)
            return
        helper.itemView.apply {
            Glide.with(context)
                .load(bean.badgeImg)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(user_head)
            name_TV.text = bean.schoolName
            // A null or blank stage or level is skipped. With only a level, the line shows just
            // that level and no separator.
            var multiTextList = mutableListOf<String>()
            if (!bean.stage.isNullOrBlank()) {
                multiTextList.add(bean.stage!!)
            }
            if (!bean.schoolLevel.isNullOrBlank()) {
                multiTextList.add(bean.schoolLevel!!)
            }
            var multiText = ""
            for (text in multiTextList) {
                if (multiText.isNotEmpty())
                    multiText += " | "
                multiText += text
            }
            multi_TV.text = multiText
            total_count_TV.text = "${bean.documentCount}套资源"
            // The listener is created again on every bind, so it always refers to the bean
            // currently in this row.
            setOnClickListener(SchoolClickListener(bean, this@SchoolListAdapter, helper))
        }
    }
}
