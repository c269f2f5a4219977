/*
 * Lists a subject catalog's resources by title and opens them through the SoftItem click path.
 */
package com.callalio.page.setresource

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.SoftItem
import com.callalio.bean.SubjectResource
import kotlinx.android.synthetic.main.item_contents_resource.view.*

/** The resources under one catalog of a subject's contents; a tap opens the resource. */
class SubjectContentsResourceAdapter(data: List<SubjectResource>) :
    BaseQuickAdapter<SubjectResource, BaseViewHolder>(R.layout.item_contents_resource, data) {

    override fun convert(helper: BaseViewHolder, item: SubjectResource?) {
        item ?: return
        helper.itemView.contents_resource_title.text = item.title
        // The resource is rebuilt as a SoftItem from its softId, stageId, title and isMedia so
        // that SoftItemClickListener2 can take it.
        helper.itemView.setOnClickListener(
            SoftItemClickListener2(SoftItem(item.softId, item.stageId, title = item.title, isMedia = item.isMedia), this, helper.itemView)
        )
    }
}
