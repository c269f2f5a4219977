/*
 * Click listener for a document item that reports the click to DataAutoTrackHelper and then opens
 * the item's documentId and stageId from the adapter's adapterContext.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.CommonResultResource
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceVideoActivity

/**
 * 功能描述:
 * 文档点击监听
 */
class FeatureDocumentClickListener(
    private val resource: CommonResultResource,
    private val adapter: FeatureContentsResourceAdapter,
    private val view: View,
    private val item: CommonResultResource
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
        // isMedia() alone picks the screen: true opens ResourceVideoActivity, and false opens
        // ResourceActivity.
        if (item.isMedia()) {
            ResourceVideoActivity.start(adapter.adapterContext, item.documentId, item.stageId)
        } else {
            ResourceActivity.start(adapter.adapterContext, item.documentId, item.stageId)
        }
    }
}
