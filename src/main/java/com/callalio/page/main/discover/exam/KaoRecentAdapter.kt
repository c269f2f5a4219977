/*
 * List adapter for recent albums that shows a Glide-loaded cover, a text fallback when the album
 * has no cover, the title, and a click handler per row.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Album
import kotlinx.android.synthetic.main.item_recent_publish.view.*

class KaoRecentAdapter(
    paperList: List<Album>?
) : BaseQuickAdapter<Album, BaseViewHolder>(R.layout.item_recent_publish, paperList) {
    // Runs for each bound row; views are recycled, so every field set here must be set on both
    // branches.
    override fun convert(helper: BaseViewHolder, album: Album?) {
        // A null item returns early, so the row keeps whatever the recycled view last showed.
        album ?: return

        with(helper.itemView) {
            /**
             * 显示封面
             * */
            Glide.with(mContext)
                .load(album.coverUrl)
                .placeholder(R.drawable.feature_img)
                .error(R.drawable.feature_img)
                .into(item_icon_recent)
            // Without a cover, the title is drawn over the placeholder image so the tile is not
            // blank.
            if (album.hasCover) {
                icon_TV_recent.visibility = View.GONE
            } else {
                icon_TV_recent.visibility = View.VISIBLE
                icon_TV_recent.text = album.title
            }

            item_title_recent.text = album.title

            // A new listener is attached on each bind so the click always carries this row's
            // album.
            setOnClickListener(RecentAlbumClickListener2(album, this@KaoRecentAdapter, helper))
        }
    }

}
