/*
 * Opens the detail screen for a ResourceBean row in ResourceListAdapter: media resources go to
 * ResourceVideoActivity and other resources to ResourceActivity.
 */
package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.ResourceBean

internal class ResourceItemClickListener(
    private val resource: ResourceBean,
    private val adapter: ResourceListAdapter,
    private val item: BaseViewHolder,
    private val resourceBean: ResourceBean,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Both targets get softId as the document id, together with stageId, using the adapter's
        // context.
        if (resourceBean.isMedia()) {
            ResourceVideoActivity.start(adapter.getAdapterContext(), resourceBean.softId, resourceBean.stageId)
        } else {
            ResourceActivity.start(adapter.getAdapterContext(), resourceBean.softId, resourceBean.stageId)
        }
    }
}
