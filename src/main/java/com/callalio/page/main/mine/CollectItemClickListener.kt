/*
 * Opens a collected resource when its row is tapped. The click is tracked first, and the activity
 * is chosen by whether the resource is media.
 */
package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Collect
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceVideoActivity

internal class CollectItemClickListener(private val collect: Collect,
                                        private val adapter: CollectAdapter,
                                        private val holder: BaseViewHolder, private val item: Collect) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The media check reads item, while the ids passed on come from collect; media opens
        // ResourceVideoActivity and anything else opens ResourceActivity, both given the document
        // and stage ids.
        if (item.resource.isMedia) {
            ResourceVideoActivity.start(adapter.adapterContext, collect.resource.documentId, collect.resource.stageId)
        } else {
            ResourceActivity.start(adapter.adapterContext, collect.resource.documentId, collect.resource.stageId)
        }
    }
}
