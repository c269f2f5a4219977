/*
 * Binds each collected resource to an item_collect row, showing the page count, the title and a
 * file-type icon, and sets a click listener on the whole row. BaseQuickAdapter calls convert for
 * every bound position.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Collect
import com.callalio.util.FileTypes

class CollectAdapter(data: MutableList<Collect>) : BaseQuickAdapter<Collect, BaseViewHolder>(R.layout.item_collect, data) {
    override fun convert(helper: BaseViewHolder, item: Collect?) {
        // A null item leaves the recycled row unchanged, so the row keeps whatever its previous
        // binding showed.
        item?.let { collect ->
            helper.itemView.run {
                // The page block shows only for a positive count, so 12 becomes "12页". Zero or a
                // negative count hides it with GONE. Both branches set the visibility, so a
                // recycled row never keeps the old state.
                if (collect.resource.pages > 0) {
                    findViewById<LinearLayout>(R.id.page_num_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.page_num).text = collect.resource.pages.toString() + "页"
                } else {
                    findViewById<LinearLayout>(R.id.page_num_layout).visibility = View.GONE
                }
                findViewById<TextView>(R.id.title_TV).text = collect.resource.title
                val fileTypeLogo = FileTypes.getResourceIcon(collect.resource.fileType)
                Glide.with(mContext)
                    .load(fileTypeLogo)
                    .into(findViewById<ImageView>(R.id.file_icon_IV))

                setOnClickListener(CollectItemClickListener(collect,this@CollectAdapter,helper,collect))
            }
        }
    }
}
