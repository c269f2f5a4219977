package com.callalio.page.setresource

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.CommonResultResource
import kotlinx.android.synthetic.main.item_contents_resource.view.*

/**
 * The resources under one catalog of a feature's contents: an entry with an albumId opens that
 * album, any other entry opens its document.
 */
class FeatureContentsResourceAdapter(data: List<CommonResultResource>) :
    BaseQuickAdapter<CommonResultResource, BaseViewHolder>(R.layout.item_contents_resource, data) {

    override fun convert(helper: BaseViewHolder, item: CommonResultResource?) {
        item ?: return
        val view = helper.itemView
        view.contents_resource_title.text = item.title
        view.setOnClickListener(
            if (item.albumId != 0) FeatureAlbumClickListener(item, this, view, item)
            else FeatureDocumentClickListener(item, this, view, item)
        )
    }
}
