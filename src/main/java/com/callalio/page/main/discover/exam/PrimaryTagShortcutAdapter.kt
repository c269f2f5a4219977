/*
 * Shows tag chips. Each PrimaryTagBean's title is set on tv_tag_title, and a TagLinkClickListener
 * handles clicks. The chip background comes from one of eight rounded drawables, picked by the
 * tag's index in the tags list. The constructor takes tags separately from mData, the list the
 * adapter displays, so the colour depends on where the tag sits in tags rather than on the row it
 * is drawn in.
 */
package com.callalio.page.main.discover.exam

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.PrimaryTagBean

/**
 * 标签列表，按位置使用不同的背景色
 */
class PrimaryTagShortcutAdapter(
    private val tags: List<PrimaryTagBean>,
    layout: Int,
    mData: List<PrimaryTagBean>
) : BaseQuickAdapter<PrimaryTagBean, BaseViewHolder>(layout, mData) {

    override fun convert(helper: BaseViewHolder, item: PrimaryTagBean?) {
        item?.let { tag ->
            val itemView = helper.itemView
            itemView.findViewById<TextView>(R.id.tv_tag_title).apply {
                text = tag.title
            }

            // The colour comes from the tag's first equal entry in tags, not from the adapter
            // position. Index -1 or anything above 7 matches no numbered branch, so the background
            // goes back to the layout's colour.
            when (tags.indexOf(item)) {
                // Each numbered branch sets the drawable on tv_tag_title again, so a recycled chip
                // always gets the colour for its current tag. For example, with tags [A, B, C],
                // tag C has index 2 and gets the 53dcc4 drawable. With ten tags, the ninth and
                // tenth both fall to the else branch.
                0 -> {
                    itemView.findViewById<TextView>(R.id.tv_tag_title).apply {
                        setBackgroundResource(R.drawable.shape_bg_74c0fe_20dp)
                    }
                }
                1 -> {
                    itemView.findViewById<TextView>(R.id.tv_tag_title).apply {
                        setBackgroundResource(R.drawable.shape_bg_fea475_20dp)
                    }
                }
                2 -> {
                    itemView.findViewById<TextView>(R.id.tv_tag_title).apply {
                        setBackgroundResource(R.drawable.shape_bg_53dcc4_20dp)
                    }
                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.tv_tag_title).apply {
                        setBackgroundResource(R.drawable.shape_bg_6fd6ff_20dp)
                    }
                }
                4 -> {
                    itemView.findViewById<TextView>(R.id.tv_tag_title).apply {
                        setBackgroundResource(R.drawable.shape_bg_fec75d_20dp)
                    }
                }
                5 -> {
                    itemView.findViewById<TextView>(R.id.tv_tag_title).apply {
                        setBackgroundResource(R.drawable.shape_bg_ffa499_20dp)
                    }
                }
                6 -> {
                    itemView.findViewById<TextView>(R.id.tv_tag_title).apply {
                        setBackgroundResource(R.drawable.shape_bg_ac91fd_20dp)
                    }
                }
                7 -> {
                    itemView.findViewById<TextView>(R.id.tv_tag_title).apply {
                        setBackgroundResource(R.drawable.shape_bg_fe7568_20dp)
                    }
                }
                else -> {
                    // setBackgroundColor replaces the whole background with a plain ColorDrawable
                    // of the opaque colour 0xFF74C0FE. The numbered branches use drawable
                    // resources instead.
                    itemView.findViewById<TextView>(R.id.tv_tag_title).apply {
                        setBackgroundColor(0xFF74C0FE.toInt())
                    }
                }
            }

            // Inside this let block, item and tag name the same object, so TagLinkClickListener
            // receives it twice, along with the adapter and the holder.
            itemView.setOnClickListener(TagLinkClickListener(item, this, helper, tag))
        }
    }
}
