/*
 * Binds each DiscoverChild to the paper item layout: a Glide-loaded cover, an optional short type
 * label, the title shown over the icon when there is no cover, the title, and a combined
 * grade/scenario line. Every bind also attaches a new DiscoverPaperItemClickListener to the whole
 * row.
 */
package com.callalio.page.main.discover

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.DiscoverChild

class DiscoverPaperAdapter(paperList: List<DiscoverChild>?) : BaseQuickAdapter<DiscoverChild, BaseViewHolder>(R.layout.item_discover_paper_child, paperList) {
    /**
     * A null item binds nothing, so a recycled row keeps whatever the previous item left in it.
     */
    override fun convert(helper: BaseViewHolder, item: DiscoverChild?) {
        item?.let { _ ->
            with(helper.itemView) {
                Glide.with(context).load(item.coverUrl).placeholder(R.drawable.feature_img).error(R.drawable.feature_img).into(findViewById<ImageView>(R.id.item_icon))
                // Blank names such as "  " count as absent. GONE removes the label from the
                // layout, and the explicit else resets state left by a recycled row.
                if (item.albumTypeShortName != null && !item.albumTypeShortName.isNullOrBlank()) {
                    findViewById<TextView>(R.id.label_TV).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.label_TV).text = item.albumTypeShortName
                } else {
                    findViewById<TextView>(R.id.label_TV).visibility = View.GONE
                }
                if (item.hasCover) {
                    findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.icon_TV).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.icon_TV).text = item.title
                }
                findViewById<TextView>(R.id.item_title).text = item.title
                // Joins grade name and first scenario name with " | "
                var multi = ""
                with(ArrayList<String>()) {
                    if (item.displayGradeName != null && !item.displayGradeName.isNullOrBlank()) {
                        this.add(item.displayGradeName.toString())
                    }
                    // Example: grade "G" with scenarios ["A","B"] gives "G | A"; no grade and no
                    // scenarios gives an empty line.
                    if(item.scenarioNames.isNotEmpty()){
                        this.add(item.scenarioNames[0].toString())
                    }
                    this.forEach {
                        if (multi.isNotEmpty()) {
                            multi += " | "
                        }
                        multi += it
                    }
                }
                findViewById<TextView>(R.id.multi_TV).text = multi
                setOnClickListener(DiscoverPaperItemClickListener(item, this@DiscoverPaperAdapter, helper, item))
            }
        }
    }

}
