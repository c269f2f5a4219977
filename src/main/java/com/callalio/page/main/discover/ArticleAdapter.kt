/*
 * Binds each article into an item_article_list row: title, update time, read count with a 人阅读
 * suffix, and an optional image with rounded corners. BaseQuickAdapter calls convert for each
 * bound position. Each row is then given an ArticleItemClickListener built from the row view and
 * its item.
 */
package com.callalio.page.main.discover

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.ArticleListResult

/**
 * 文章列表适配器类
 *
 */
class ArticleAdapter(albumList: MutableList<ArticleListResult>?):
    BaseQuickAdapter<ArticleListResult, BaseViewHolder>(R.layout.item_article_list, albumList) {

    override fun convert(helper: BaseViewHolder, item: ArticleListResult?) {
        // A null item binds nothing, so a recycled row keeps whatever it showed before.
        item?.let {
            helper.itemView.apply {
                findViewById<TextView>(R.id.article_title).text = item.title
                findViewById<TextView>(R.id.article_time).text = item.updateTime
                findViewById<TextView>(R.id.article_read).text = "${item.hits}人阅读"

                // A null or blank picUrl hides the image. The else branch has to set VISIBLE again
                // because a recycled row may have been hidden earlier.
                if (item.picUrl.isNullOrBlank()) {
                    findViewById<ImageView>(R.id.article_iamge).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.article_iamge).visibility = View.VISIBLE
                    // Inside apply the item view is the receiver, so context here is the row
                    // view's context.
                    Glide.with(context)
                        .load(item.picUrl)
                        .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(12)))
                        .into(findViewById<ImageView>(R.id.article_iamge))
                }

                // Plain this here is the item view, not the adapter.
                setOnClickListener(ArticleItemClickListener(this, item))
            }
        }
    }
}
