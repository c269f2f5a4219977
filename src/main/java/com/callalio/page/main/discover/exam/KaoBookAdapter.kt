/*
 * Binds each book-list entry into one item_kao_booklist_child row. Glide loads the thumbnail into
 * book_IV, with feature_img as both the placeholder and the error image. The type, name,
 * description, count and view text go into the row's TextViews. A click listener is then built
 * from the entry, this adapter and the holder.
 */
package com.callalio.page.main.discover.exam

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.BookLists

class KaoBookAdapter(paperList: List<BookLists>?) :
    BaseQuickAdapter<BookLists, BaseViewHolder>(
        R.layout.item_kao_booklist_child, paperList
    ) {
    /**
     * The lint check is silenced because the count and views text below is built by joining
     * strings to numbers.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: BookLists?) {
        // A null item skips the whole bind, so the recycled row keeps whatever an earlier entry
        // drew into it.
        item?.run {
            val view = helper.itemView

            Glide.with(mContext)              //配置上下文
                    .load(item.thumbnail)      //设置图片路径
                    .placeholder(R.drawable.feature_img)    //图片加载出来前的默认图片
                    .error(R.drawable.feature_img)
                    .into(view.findViewById<ImageView>(R.id.book_IV))

            view.findViewById<TextView>(R.id.book_type_TV).text = type
            view.findViewById<TextView>(R.id.book_title_TV).text = name
            view.findViewById<TextView>(R.id.book_des_TV).text = description
            view.findViewById<TextView>(R.id.book_count_TV).text = "共" + resourceNum + "本"
            view.findViewById<TextView>(R.id.book_views_TV).text = views.toString() + "人看过"

            // The listener is made again on every bind so that it refers to the entry now shown in
            // this recycled row.
            view.setOnClickListener(BookListItemClickListener(item, this@KaoBookAdapter, helper))
        }
    }
}
