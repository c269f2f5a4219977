/*
 * Binds each organization into an item_kao_organ_child row. Glide loads its logo into organ_IV and
 * its name goes into organ_TV. A click on the row goes to a listener built from the organization,
 * this adapter and the holder. The listener is made afresh on each bind, so it matches the
 * organization now shown.
 */
package com.callalio.page.main.discover.exam

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.OrganizationInfo

class KaoOrganAdapter(paperList: List<OrganizationInfo>?) :
    BaseQuickAdapter<OrganizationInfo, BaseViewHolder>(
        R.layout.item_kao_organ_child, paperList
    ) {
    override fun convert(helper: BaseViewHolder, item: OrganizationInfo?) {
        // Inside run, logo and name resolve to the item's own properties. A null item leaves the
        // row as it was.
        item?.run {
            val view = helper.itemView
            // The logo goes through the CircleCrop bitmap transform. The default head icon shows while
            // loading and after a failed load.
            Glide.with(mContext)              //配置上下文
                .load(logo)      //设置图片路径
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.icon_head_default)    //图片加载出来前的默认图片
                .error(R.drawable.icon_head_default)
                .into(view.findViewById<ImageView>(R.id.organ_IV))

            view.findViewById<TextView>(R.id.organ_TV).text = name

            view.setOnClickListener(OrganizationItemClickListener(item, this@KaoOrganAdapter, helper))
        }
    }
}
