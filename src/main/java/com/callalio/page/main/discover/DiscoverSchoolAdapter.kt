/*
 * Binds each DiscoverChild to the school item layout: a circle-cropped logo loaded by Glide, the
 * title and the first tag. It then attaches a DiscoverChildClickListener to the row on every bind.
 */
package com.callalio.page.main.discover

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.DiscoverChild

class DiscoverSchoolAdapter(schoolList: List<DiscoverChild>?) : BaseQuickAdapter<DiscoverChild, BaseViewHolder>(R.layout.item_discover_school_child, schoolList) {
    override fun convert(helper: BaseViewHolder, item: DiscoverChild?) {
        item?.let {
            with(helper.itemView){
                // No placeholder is given, so the logo view shows nothing while the image loads.
                Glide.with(mContext).load(item.logo).apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(findViewById<ImageView>(R.id.discover_school_image))
                findViewById<TextView>(R.id.school_title_TV).text = item.title

                if(!item.tags.isNullOrEmpty()){
                    // Only the first tag is shown. The tag is cleared when tags is null or empty.
                    findViewById<TextView>(R.id.school_tag_TV).text = item.tags[0]
                } else {
                    // Setting empty text instead of skipping keeps a recycled row from showing the
                    // previous school's tag.
                    findViewById<TextView>(R.id.school_tag_TV).text = ""
                }

                setOnClickListener(DiscoverChildClickListener(it, this@DiscoverSchoolAdapter, helper))
            }
        }
    }
}
