package com.soldatix.training.page.course

import com.callalio.bean.PreviewResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R

/**
 * The read screen's row of resource icons (one per preview item); a tap switches the content
 * shown on the screen.
 */
abstract class ResourceIconAdapterItem(
    val activity: TrainingResourceReadActivity,
    data: MutableList<PreviewResult>
) : BaseQuickAdapter<PreviewResult, BaseViewHolder>(R.layout.item_resource_content_icon, data) {
    companion object {
        fun getItems(adapter: ResourceIconAdapterItem): List<PreviewResult> = adapter.data
    }
}
