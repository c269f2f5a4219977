/*
 * Binds each TopBean to a ranking card whose header depends on resourceType, 1 to 4, and whose
 * body is a nested list of all its resources. The first resource is turned into a Document or
 * Album by a JSON round trip, and that bean feeds the blurred background and the icon. The header
 * texts are fixed strings per type. A click listener for the whole card is attached on each bind.
 */
package com.callalio.page.main.discover

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.bean.Album
import com.callalio.bean.Document
import com.callalio.bean.TopBean
import com.callalio.util.JsonUtil

class DiscoverTopAdapter(albumList: List<TopBean>?) : BaseQuickAdapter<TopBean, BaseViewHolder>(R.layout.item_discover_top_child, albumList) {
    override fun convert(helper: BaseViewHolder, item: TopBean?) {
        item?.let { _ ->
            with(helper.itemView) {
                // Built on each bind and applied in order: blur with radius 25 and sampling 200,
                // then 12 px rounded corners, so the corner cut is applied to the already blurred
                // image.
                val multiTransformation = MultiTransformation<android.graphics.Bitmap>(
                        jp.wasabeef.glide.transformations.BlurTransformation(25, 200),
                        com.bumptech.glide.load.resource.bitmap.RoundedCorners(12))
                // A new layout manager and DiscoverTopTextAdapter are created on each bind,
                // receiving the full resource list and the type.
                findViewById<RecyclerView>(R.id.resource_recycler).let {
                    it.layoutManager = LinearLayoutManager(context)
                    it.adapter = DiscoverTopTextAdapter(item.resource, item.resourceType)
                }
                // The first resource entry is re-serialized and parsed as the typed bean for the header
                when(item.resourceType){
                    // Any resourceType outside 1–4 matches no branch, so headers, images and icon
                    // text keep whatever a recycled card last showed. Each branch needs a
                    // non-empty resource list, since index 0 is read.
                    1 -> {
                        findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
                        findViewById<TextView>(R.id.top_title).text = "热门资料榜"
                        findViewById<TextView>(R.id.update_tips_TV).text = "共20份 | 每天更新"
                        findViewById<TextView>(R.id.bottom_txt).text = "查看全部20份 >"

                        // Serializing the entry as Any and parsing it back as Document converts
                        // the entry, whatever its runtime type, into the bean. A null result skips
                        // both image loads.
                        val document = JsonUtil.fromJson<Document>(
                                JsonUtil.toJson(item.resource[0], object : TypeToken<Any>() {}.type),
                                object : TypeToken<Document>() {}.type)
                        document?.let {
                            // The document only gates these loads: both the blurred background and
                            // the icon come from the bundled document_default drawable, not from
                            // the document's fields.
                            Glide.with(context).load(R.drawable.document_default).apply(RequestOptions.bitmapTransform(multiTransformation)).into(findViewById<ImageView>(R.id.bg_IV))
                            Glide.with(context).load(R.drawable.document_default).into(findViewById<ImageView>(R.id.item_icon))
                        }
                    }
                    2 -> {
                        findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
                        findViewById<TextView>(R.id.top_title).text = "热门专辑榜"
                        findViewById<TextView>(R.id.update_tips_TV).text = "共20套 | 每天更新"
                        findViewById<TextView>(R.id.bottom_txt).text = "查看全部20套 >"

                        // Types 2–4 all parse the first entry as an Album in the same way.
                        val album = JsonUtil.fromJson<Album>(
                                JsonUtil.toJson(item.resource[0], object : TypeToken<Any>() {}.type),
                                object : TypeToken<Album>() {}.type)
                        album?.let {
                            Glide.with(context).load(it.coverUrl).apply(RequestOptions.bitmapTransform(multiTransformation)).into(findViewById<ImageView>(R.id.bg_IV))
                            Glide.with(context).load(it.coverUrl).placeholder(R.drawable.feature_img).error(R.drawable.feature_img).into(findViewById<ImageView>(R.id.item_icon))
                            // icon_TV was hidden above. It reappears showing the album title when
                            // the album has no cover.
                            if(it.hasCover){
                                findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
                            }else{
                                findViewById<TextView>(R.id.icon_TV).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.icon_TV).text = it.title
                            }
                        }
                    }
                    // Unlike types 2 and 4, hasCover is not checked here, so the title text stays
                    // hidden even for albums without a cover.
                    3 -> {
                        findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
                        findViewById<TextView>(R.id.top_title).text = "热门套卷榜"
                        findViewById<TextView>(R.id.update_tips_TV).text = "共20套 | 每天更新"
                        findViewById<TextView>(R.id.bottom_txt).text = "查看全部20套 >"

                        val album = JsonUtil.fromJson<Album>(
                                JsonUtil.toJson(item.resource[0], object : TypeToken<Any>() {}.type),
                                object : TypeToken<Album>() {}.type)
                        album?.let {
                            Glide.with(context).load(it.coverUrl).apply(RequestOptions.bitmapTransform(multiTransformation)).into(findViewById<ImageView>(R.id.bg_IV))
                            Glide.with(context).load(it.coverUrl).placeholder(R.drawable.feature_img).error(R.drawable.feature_img).into(findViewById<ImageView>(R.id.item_icon))
                        }
                    }
                    // Same header layout and album handling as type 2; only the header strings
                    // differ.
                    4 -> {
                        findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
                        findViewById<TextView>(R.id.top_title).text = "热门专题榜"
                        findViewById<TextView>(R.id.update_tips_TV).text = "共20套 | 每天更新"
                        findViewById<TextView>(R.id.bottom_txt).text = "查看全部20套 >"

                        val album = JsonUtil.fromJson<Album>(
                                JsonUtil.toJson(item.resource[0], object : TypeToken<Any>() {}.type),
                                object : TypeToken<Album>() {}.type)
                        album?.let {
                            Glide.with(context).load(it.coverUrl).apply(RequestOptions.bitmapTransform(multiTransformation)).into(findViewById<ImageView>(R.id.bg_IV))
                            Glide.with(context).load(it.coverUrl).placeholder(R.drawable.feature_img).error(R.drawable.feature_img).into(findViewById<ImageView>(R.id.item_icon))

                            if(it.hasCover){
                                findViewById<TextView>(R.id.icon_TV).visibility = View.GONE
                            }else{
                                findViewById<TextView>(R.id.icon_TV).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.icon_TV).text = it.title
                            }
                        }
                    }
                }
                // The listener gets the whole TopBean, not just the first resource, plus the
                // adapter and the holder.
                setOnClickListener(DiscoverTopItemClickListener(item, this@DiscoverTopAdapter, helper))
            }

        }
    }
}
