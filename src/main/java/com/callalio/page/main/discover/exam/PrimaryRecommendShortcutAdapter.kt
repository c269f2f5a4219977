/*
 * Shows recommendation cards. Each RecommendsDataBean's image is loaded by Glide with rounded
 * corners, and its title and subtitle fill two text views. A ShortcutClickListener2 holding the
 * item, the adapter and the holder handles taps.
 */
package com.callalio.page.main.discover.exam

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.RecommendsDataBean

/**
 * 推荐列表
 */
class PrimaryRecommendShortcutAdapter(
    private val items: List<RecommendsDataBean>,
    layout: Int,
    mData: List<RecommendsDataBean>
) : BaseQuickAdapter<RecommendsDataBean, BaseViewHolder>(layout, mData) {

    override fun convert(helper: BaseViewHolder, item: RecommendsDataBean?) {
        item?.let { item ->
            val itemView = helper.itemView
            // Glide is tied to the adapter's mContext, not to the item view's context.
            // RoundedCorners(12) is applied as a bitmap transform, so the decoded bitmap itself is
            // clipped with a 12-pixel radius.
            Glide.with(mContext)
                .load(item.imageUrl)
                .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(12)))
                .into(itemView.findViewById<ImageView>(R.id.discover_album_image))

            itemView.findViewById<TextView>(R.id.album_title_TV).apply {
                text = item.title
            }

            // The title and subtitle are both set on every bind, so a recycled card never keeps
            // the texts of an earlier item.
            itemView.findViewById<TextView>(R.id.album_subtitle_TV).apply {
                text = item.subTitle
            }

            itemView.setOnClickListener(
                ShortcutClickListener2(
                    item,
                    this,
                    helper
                )
            )
        }
    }
}
