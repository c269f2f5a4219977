/*
 * Click listener for a paper's document entry that reports the click to DataAutoTrackHelper and
 * then opens the item's softId and stageId from the adapter's adapterContext.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftItem
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceVideoActivity

/**
 * 功能描述:
 * 文档点击响应
 */
class PaperDocumentClickListener(
    private val softItem: SoftItem,
    private val adapter: PaperContentsResourceAdapter,
    private val view: View,
    private val item: SoftItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
        // isMedia() alone decides the screen: true opens ResourceVideoActivity, and false opens
        // ResourceActivity.
        if (item.isMedia()) {
            ResourceVideoActivity.start(adapter.adapterContext, item.softId, item.stageId)
        } else {
            ResourceActivity.start(adapter.adapterContext, item.softId, item.stageId)
        }
    }
}
