/*
 * Lists a floor's CustomInfoBanner links as tappable titles, all in one layout. Each bind copies
 * the banner's title onto its link params when both exist, changing the shared bean. It then gives
 * a click listener the banner, this adapter and the holder.
 */
package com.callalio.page.main.category

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.CustomInfoBanner

class CategoryLeafAdapter(floorDetailList: List<CustomInfoBanner>, internal var subjectId: Int, internal var departmentId: Int?) :
        BaseQuickAdapter<CustomInfoBanner, BaseViewHolder>(R.layout.item_category_leaf, floorDetailList) {

    override fun convert(helper: BaseViewHolder, banner: CustomInfoBanner?) {
        banner?.let {
            val itemView = helper.itemView
            itemView.findViewById<TextView>(R.id.category_leaf_name).text = banner.title
            banner.link?.params?.title = banner.title
            itemView.findViewById<TextView>(R.id.category_leaf_name).setOnClickListener(
                    CategoryBannerClickListener(banner, this, helper, banner))
        }
    }
}
