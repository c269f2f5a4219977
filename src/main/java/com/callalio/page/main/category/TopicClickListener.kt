/*
 * Per-row click listener: a tap is first reported to the auto-track helper, then opens the custom
 * topic detail page for the bound topic's id.
 */
package com.callalio.page.main.category

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.TopicList

/**
 * Opens the clicked topic's detail page.
 */
class TopicClickListener(
    private val topic: TopicList,
    private val adapter: BaseQuickAdapter<TopicList, BaseViewHolder>,
    private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Uses the item view's context, so no activity reference is needed to start the page.
        CustomTopicDetailActivity.start(helper.itemView.context, topic.id)
    }
}
