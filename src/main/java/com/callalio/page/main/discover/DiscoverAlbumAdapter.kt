/*
 * Binds album children into item_discover_album_child rows: a cover image with 12-pixel rounded
 * corners loaded by Glide, a title and a subtitle. Each row gets a DiscoverItemClickListener3
 * built from the child, this adapter and the row's holder.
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

/**
 * 专辑图集适配器类
 *
 */
class DiscoverAlbumAdapter(albumList: MutableList<DiscoverChild>?):
    BaseQuickAdapter<DiscoverChild, BaseViewHolder>(R.layout.item_discover_album_child, albumList) {

    override fun convert(helper: BaseViewHolder, child: DiscoverChild?) {
        // A null child leaves the row unbound.
        child?.let {
            helper.itemView.apply {
                // The image view keeps its previous bitmap until Glide delivers the new load.
                Glide.with(mContext)
                    .load(child.imageUrl)
                    .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(12)))
                    .into(findViewById<ImageView>(R.id.discover_album_image))

                findViewById<TextView>(R.id.album_title_TV).text = child.title

                findViewById<TextView>(R.id.album_subtitle_TV).text = child.subTitle

                // The adapter is named explicitly because this inside apply is the item view.
                setOnClickListener(DiscoverItemClickListener3(child, this@DiscoverAlbumAdapter, helper))
            }
        }
    }
}
