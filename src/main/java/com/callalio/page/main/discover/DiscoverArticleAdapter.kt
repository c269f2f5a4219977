/*
 * Binds a news floor's children: the title and subtitle always, and an image only when the child
 * has a URL. Each row's click goes to DiscoverLinkClickListener with the child.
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

/**
 * 发现页资讯适配器：标题、副标题，有图时显示图片
 */
class DiscoverArticleAdapter(articleList: List<DiscoverChild>?) :
    BaseQuickAdapter<DiscoverChild, BaseViewHolder>(R.layout.item_discover_article_child, articleList) {

    override fun convert(helper: BaseViewHolder, child: DiscoverChild?) {
        child?.let {
            helper.itemView.apply {
                findViewById<TextView>(R.id.article_title_TV).text = child.title
                findViewById<TextView>(R.id.article_subtitle_TV).text = child.subTitle
                val image = findViewById<ImageView>(R.id.discover_article_image)
                // Both branches set visibility, because a recycled row may have been hidden for an
                // earlier child without an image.
                if (child.imageUrl.isNullOrEmpty()) {
                    image.visibility = View.GONE
                } else {
                    image.visibility = View.VISIBLE
                    // Glide loads into the recycled ImageView, replacing the request made for the
                    // previous child.
                    Glide.with(mContext).load(child.imageUrl).into(image)
                }
                setOnClickListener(DiscoverLinkClickListener(child, this@DiscoverArticleAdapter, helper, child))
            }
        }
    }
}
