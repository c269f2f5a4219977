/*
 * Lists a paper's catalog documents by title; tapping a row goes to PaperDocumentClickListener.
 */
package com.callalio.page.setresource

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.SoftItem
import kotlinx.android.synthetic.main.item_contents_resource.view.*

/** The documents under one catalog of a paper's contents; a tap opens the document. */
class PaperContentsResourceAdapter(data: List<SoftItem>) :
    BaseQuickAdapter<SoftItem, BaseViewHolder>(R.layout.item_contents_resource, data) {

    override fun convert(helper: BaseViewHolder, item: SoftItem?) {
        item ?: return
        val view = helper.itemView
        view.contents_resource_title.text = item.title
        // A new listener at every bind keeps a recycled row tied to the item it now shows.
        view.setOnClickListener(PaperDocumentClickListener(item, this, view, item))
    }
}
