/*
 * Binds each album into an item_discover_paper_child row: a cover image through Glide, an optional
 * short type label, the title as text when there is no cover, the title itself, and a combined
 * grade and scenario line. Unlike the other adapters here, Glide is given the row view's context
 * rather than mContext. A click listener built from the album, adapter and holder is attached on
 * every bind.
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

class KaoPaperAdapter(paperList: List<Album>?) :
    BaseQuickAdapter<Album, BaseViewHolder>(
        R.layout.item_discover_paper_child, paperList
    ) {
    override fun convert(helper: BaseViewHolder, item: Album?) {
        item?.run {
            val view = helper.itemView

            Glide.with(view.context)              //配置上下文
                    .load(item.coverUrl)      //设置图片路径
                    .placeholder(R.drawable.feature_img)    //图片加载出来前的默认图片
                    .error(R.drawable.feature_img)
                    .into(view.findViewById<ImageView>(R.id.item_icon))

            // Both label branches and both cover branches set visibility, so recycled rows do not
            // carry over the last album's state.
            if (item.albumTypeShortName.isNullOrBlank()) {
                view.findViewById<TextView>(R.id.label_TV).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.label_TV).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.label_TV).text = item.albumTypeShortName
            }
            if (item.hasCover) {
                view.findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.icon_TV).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.icon_TV).text = title
            }

            view.findViewById<TextView>(R.id.item_title).text = title
            // The subtitle is built from at most two parts: the grade name when it is not blank,
            // then the first scenario name.
            val list = ArrayList<String>()
            if (!item.displayGradeName.isNullOrBlank()) {
                list.add(item.displayGradeName)
            }
            // scenarioNames is read with no null check, and only its first entry is used.
            if (item.scenarioNames.isNotEmpty()) {
                list.add(item.scenarioNames[0])
            }
            var name = ""
            // The separator goes only between parts. For example, "Grade 7" and "Final" give
            // "Grade 7 | Final", one part alone gives just that part, and no parts give an empty
            // text.
            for (temp in list) {
                if (name.isNotEmpty()) name += " | "
                name += temp
            }
            view.findViewById<TextView>(R.id.multi_TV).text = name

            // As in KaoLimitAdapter, the album goes in twice, as the first and the last argument.
            view.setOnClickListener(PaperItemClickListener(item, this@KaoPaperAdapter, helper, item))
        }
    }
}
