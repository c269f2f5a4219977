/*
 * Binds each Album in the given list into an item_recent_publish row, with the cover loaded by
 * Glide and a click listener built from the album, this adapter and the row's holder.
 */
package com.callalio.page.main.discover.exam

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Album
import kotlinx.android.synthetic.main.item_recent_publish.view.*

/**
 * An organisation's recent albums in the organisation list: cover (or title over the placeholder)
 * and title; a tap opens the album.
 */
class OrgRecentPubAdapter(albums: List<Album>) :
    BaseQuickAdapter<Album, BaseViewHolder>(R.layout.item_recent_publish, albums) {

    override fun convert(helper: BaseViewHolder, album: Album?) {
        // A null item leaves the row as it was bound before.
        album ?: return
        with(helper.itemView) {
            Glide.with(mContext)
                .load(album.coverUrl)
                .placeholder(R.drawable.feature_img)
                .error(R.drawable.feature_img)
                .into(item_icon_recent)
            // Both branches set the visibility. A recycled row that last showed the title overlay
            // would otherwise keep it over a real cover.
            if (album.hasCover) {
                icon_TV_recent.visibility = View.GONE
            } else {
                icon_TV_recent.visibility = View.VISIBLE
                icon_TV_recent.text = album.title
            }
            item_title_recent.text = album.title
            // A new listener on each bind ties the tap to the album the row shows now.
            setOnClickListener(OrgRecentPubClickListener(album, this@OrgRecentPubAdapter, helper))
        }
    }
}
