/*
 * Click listener for an order row. After tracking the click, an order whose targetType is 1 opens
 * its target by id and stage, as a video page when isMedia is set and a resource page otherwise.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Order1
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceVideoActivity

internal class OrderItemClickListener(val order: Order1, val adapter: OrderAdapter, val anchorView: View) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)
        // Any other targetType falls through, so the click is only tracked.
        if (order.targetType == 1) {
            // The item view is inflated with the adapter's context
            if (order.isMedia) {
                ResourceVideoActivity.start(anchorView.context, order.targetId, order.stageId)
            } else {
                ResourceActivity.start(anchorView.context, order.targetId, order.stageId)
            }
        }
    }
}
