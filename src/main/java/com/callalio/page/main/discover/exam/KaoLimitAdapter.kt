/*
 * Binds each album into an item_org_limit row. Glide loads coverUrl into item_icon_limit, with
 * feature_img as the placeholder and error image. When the album has no cover, its title is also
 * shown in icon_TV_limit. A non-blank short type name fills label_TV, which is hidden otherwise.
 * The title fills item_title_limit, and a click on the row goes to a listener built from the
 * album, the adapter and the holder.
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

class KaoLimitAdapter(paperList: List<Album>?) :
    BaseQuickAdapter<Album, BaseViewHolder>(
        R.layout.item_org_limit, paperList
    ) {
    override fun convert(helper: BaseViewHolder, item: Album?) {
        item?.run {
            val view = helper.itemView

            Glide.with(mContext)              //配置上下文
                    .load(item.coverUrl)      //设置图片路径
                    .placeholder(R.drawable.feature_img)    //图片加载出来前的默认图片
                    .error(R.drawable.feature_img)
                    .into(view.findViewById<ImageView>(R.id.item_icon_limit))

            // Each branch sets the visibility explicitly, so a recycled row does not keep the last
            // album's cover-text state.
            if (item.hasCover) {
                view.findViewById<TextView>(R.id.icon_TV_limit).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.icon_TV_limit).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.icon_TV_limit).text = title
            }

            // isNullOrBlank treats null, an empty name and a name of only spaces alike, and hides
            // the label for all three.
            if (item.albumTypeShortName.isNullOrBlank()) {
                view.findViewById<TextView>(R.id.label_TV).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.label_TV).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.label_TV).text = item.albumTypeShortName
            }

            view.findViewById<TextView>(R.id.item_title_limit).text = title

            // The album is passed twice, as the first and the last argument of the listener.
            view.setOnClickListener(AlbumFeatureClickListener(item, this@KaoLimitAdapter, helper, item))
        }
    }
}
