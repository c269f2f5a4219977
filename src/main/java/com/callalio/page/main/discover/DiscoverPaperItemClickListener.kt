/*
 * Opens FeatureDetailActivity for albumChild's albumId and stageId, using the row view's context.
 * The click is first reported through DataAutoTrackHelper.
 */
package com.callalio.page.main.discover

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.DiscoverChild
import com.callalio.page.setresource.FeatureDetailActivity

/**
 * 点击后跳转专题详情页的监听类
 *
 */
class DiscoverPaperItemClickListener(private val discoverChild: DiscoverChild?,
                                     private val paperAdapter: DiscoverPaperAdapter,
                                     private val viewHolder: BaseViewHolder,
                                     private val albumChild: DiscoverChild?): View.OnClickListener {

    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // albumChild must be non-null, otherwise the click throws.
        albumChild!!.let {
            FeatureDetailActivity.start(viewHolder.itemView.context, it.albumId, it.stageId)
        }
    }

}
