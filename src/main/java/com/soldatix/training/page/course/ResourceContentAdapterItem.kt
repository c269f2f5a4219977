package com.soldatix.training.page.course

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R

/**
 * The read screen's strip of page thumbnails; the row of the current page shows the big image.
 */
abstract class ResourceContentAdapterItem(
    val activity: TrainingResourceReadActivity,
    data: MutableList<String>
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_resource_read_micro, data)
