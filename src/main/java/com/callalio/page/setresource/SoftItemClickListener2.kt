/*
 * Opens a resource after reporting the click to tracking. Media items go to the video screen and
 * all others go to the standard resource screen, and both receive the item's soft id and stage id.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftItem
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceVideoActivity

internal class SoftItemClickListener2(
    private val softItem: SoftItem,
    private val adapter: SubjectContentsResourceAdapter,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The isMedia flag alone decides which screen opens.
        if (softItem.isMedia) {
            ResourceVideoActivity.start(adapter.adapterContext, softItem.softId, softItem.stageId)
        } else {
            ResourceActivity.start(adapter.adapterContext, softItem.softId, softItem.stageId)
        }
    }
}
