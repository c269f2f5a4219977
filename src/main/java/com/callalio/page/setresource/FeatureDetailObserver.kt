/*
 * Fills the album detail header of FeatureDetailActivity when the album info request emits. Only a
 * successful response with non-null data does anything. It then writes to the activity's
 * viewModel, featureInfoBean and setResourceViewModel, and sets the label, cover, title, summary,
 * author and read-count views, each looked up by id. It finishes by calling configViewPager. A
 * failed or empty response leaves the screen as it was.
 */
package com.callalio.page.setresource

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.soldatix.client.R
import com.callalio.bean.AlbumInfoBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 功能描述:
 * 观察者
 */
class FeatureDetailObserver(private val activity: FeatureDetailActivity) :
    Observer<RetrofitBaseBean<AlbumInfoBean>> {
    override fun onChanged(it: RetrofitBaseBean<AlbumInfoBean>) {
        if (it.isSuccess) {
            it.data?.let { data ->
                activity.viewModel.loaded = data.displayStyle == 1
                activity.featureInfoBean = data
                // The hit is recorded with the activity's own featureId, not with an id taken from
                // the response.
                activity.setResourceViewModel.recordAlbumHit(activity.featureId)
                activity.findViewById<TextView>(R.id.label_TV).text =
                    data.albumTypeShortName

                Glide.with(activity).load(data.coverUrl)
                    .placeholder(R.drawable.feature_img)
                    .error(R.drawable.feature_img)
                    .into(activity.findViewById<ImageView>(R.id.item_icon))
                // With a cover, the text placeholder is hidden; without one, icon_TV shows the
                // title in place of the image.
                if (data.hasCover) {
                    activity.findViewById<TextView>(R.id.icon_TV).visibility =
                        View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.icon_TV).visibility =
                        View.VISIBLE
                    activity.findViewById<TextView>(R.id.icon_TV).text = data.title
                }
                activity.findViewById<TextView>(R.id.item_title).text =
                    data.title

                // Blank grade, subject and type names are dropped, but the document-count entry is
                // always added because its string carries a fixed suffix. For example, grade G, a
                // blank subject, type T and count 5 give "G | T | 5份文档".
                val texts = mutableListOf<String>()
                if (!data.displayGradeName.isNullOrBlank()) {
                    texts.add(data.displayGradeName)
                }
                if (!data.displaySubjectName.isNullOrBlank()) {
                    texts.add(data.displaySubjectName)
                }
                if (!data.albumTypeName.isNullOrBlank()) {
                    texts.add(data.albumTypeName)
                }
                if (!"${data.resourceCount}份文档".isNullOrBlank()) {
                    texts.add("${data.resourceCount}份文档")
                }
                var multiInfo = ""
                texts.forEach { info ->
                    if (multiInfo.isNotEmpty()) {
                        multiInfo += " | "
                    }
                    multiInfo += info
                }
                activity.findViewById<TextView>(R.id.multi_TV).text =
                    multiInfo

                // When author is null, both author views keep whatever text and visibility they
                // had before.
                data.author?.let {
                    activity.findViewById<TextView>(R.id.author_in_TV).apply {
                        text = "作者：${it.userName} >"
                    }
                    activity.findViewById<TextView>(R.id.author_in_TV).visibility =
                        View.VISIBLE
                    activity.findViewById<TextView>(R.id.author_TV).visibility =
                        View.GONE
                    activity.findViewById<TextView>(R.id.author_TV).text =
                        "作者：${it.userName}"
                }
                activity.findViewById<TextView>(R.id.read_num_TV).text =
                    "${data.pv}人阅读"
                // This runs last, after featureInfoBean and loaded have been set in this pass.
                activity.configViewPager()
            }
        }
    }
}
