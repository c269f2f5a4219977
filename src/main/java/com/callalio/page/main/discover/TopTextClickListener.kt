/*
 * Click handler that tracks the click and opens the top detail screen, using the adapter's context
 * and resource type.
 */
package com.callalio.page.main.discover

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class TopTextClickListener(private val item: Any?, private val adapter: DiscoverTopTextAdapter, private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        DiscoverTopDetailActivity.start(adapter.context, adapter.resourceType)
    }
}
