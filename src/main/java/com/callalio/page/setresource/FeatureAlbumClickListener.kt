/*
 * Click listener for an album item that reports the click through DataAutoTrackHelper and then
 * opens FeatureDetailActivity with the item's albumId and stageId, started from the adapter's
 * adapterContext.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.CommonResultResource

/**
 * 功能描述:
 * 专辑点击监听
 */
class FeatureAlbumClickListener(
    private val resource: CommonResultResource,
    private val adapter: FeatureContentsResourceAdapter,
    private val view: View,
    private val item: CommonResultResource
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
        FeatureDetailActivity.start(
            adapter.adapterContext, item.albumId, item.stageId
        )
    }
}
