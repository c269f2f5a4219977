/*
 * Tracks a tap on a feature row and opens its detail screen, using the adapter's context and the
 * row item's id and stageId.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.FeatureListResult

internal class FeatureItemClickListener(
    private val result: FeatureListResult, private val adapter: FeatureAdapter,
    private val holder: BaseViewHolder, private val item: FeatureListResult
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The values come from item, not result.
        FeatureDetailActivity.start(adapter.adapterContext, item.id, item.stageId)
    }
}
