/*
 * Binds each Navigation entry to a shortcut cell showing an image, loaded by Glide with the parent
 * view's context, and the entry's title. A ShortcutClickListener that gets the adapter, the holder
 * and the entry handles clicks. The KaoDto, the KaoMainAdapter and the top view are kept as
 * constructor properties.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.KaoDto
import com.callalio.bean.Navigation

/**
 * 快捷入口
 */
class ShortcutNavigationAdapter(
    private val parentView: View,
    private val items: List<Navigation>,
    layout: Int,
    mData: List<Navigation>,
    private val dto: KaoDto,
    internal val adapter: KaoMainAdapter,
    private val topView: View
) : BaseQuickAdapter<Navigation, BaseViewHolder>(layout, mData) {

    override fun convert(helper: BaseViewHolder, item: Navigation?) {
        item?.let { navi ->
            Glide.with(parentView.context)
                .load(navi.imageUrl)
                .into(helper.itemView.findViewById<ImageView>(R.id.item_shortcut_image))
            helper.itemView.findViewById<TextView>(R.id.item_shortcut_name).apply {
                text = navi.title
            }
            // The entry's title is written into its link params on every bind, before the click
            // listener is attached. A null link or null params skips this through the safe calls.
            navi.link?.params?.setTitle(navi.title)
            helper.itemView.setOnClickListener(ShortcutClickListener(this, helper, navi))
        }
    }
}
