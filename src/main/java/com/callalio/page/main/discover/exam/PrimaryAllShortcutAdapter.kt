/*
 * Fills an album row from an Album with a Glide-loaded cover, the title, a text fallback when
 * there is no cover, a joined metadata line, the author, the read count and a click listener. Each
 * view is looked up on every bind through findViewById on the holder's item view. The cover
 * fallback sets its visibility both ways, so a recycled row does not keep the previous album's
 * state.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Album
import com.callalio.util.StringHelper

/**
 * 专辑列表
 */
class PrimaryAllShortcutAdapter(
    private val items: List<Album>,
    layout: Int,
    mData: List<Album>
) : BaseQuickAdapter<Album, BaseViewHolder>(layout, mData) {

    override fun convert(helper: BaseViewHolder, item: Album?) {
        item?.let { album ->
            val itemView = helper.itemView
            // label_TV is hidden on every bind, and nothing in this adapter ever shows it again.
            itemView.findViewById<TextView>(R.id.label_TV).visibility = View.GONE

            // The same feature_img drawable is shown while the cover loads and again if the load
            // fails.
            Glide.with(itemView.context)
                .load(album.coverUrl)
                .placeholder(R.drawable.feature_img)
                .error(R.drawable.feature_img)
                .into(itemView.findViewById<ImageView>(R.id.item_icon))

            itemView.findViewById<TextView>(R.id.item_title).apply {
                text = album.title
            }

            // Without a cover, the title is repeated in icon_TV as text in place of the image.
            // With a cover that view is hidden again, so a row recycled from a coverless album
            // does not keep it.
            if (album.hasCover) {
                itemView.findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.icon_TV).apply {
                    visibility = View.VISIBLE
                    text = album.title
                }
            }

            // 年级 | 学科 | 等级 | 文档数
            val strList = mutableListOf<String>().apply {
                add(album.displayGradeName ?: "")
                add(album.displaySubjectName ?: "")
                add(album.commercialLevelName ?: "")
                add("${album.resourceCount}份文档")
            }
            itemView.findViewById<TextView>(R.id.multi_TV).apply {
                text = StringHelper.joinNonBlank(strList, "  |  ")
            }
            itemView.findViewById<TextView>(R.id.author_TV).apply {
                text = "作者: " + album.provider
            }
            itemView.findViewById<TextView>(R.id.read_num_TV).apply {
                text = "${album.pv}人阅读"
            }

            // RecentAlbumClickListener receives the album, the adapter and the holder.
            itemView.setOnClickListener(RecentAlbumClickListener(album, this, helper))
        }
    }
}
