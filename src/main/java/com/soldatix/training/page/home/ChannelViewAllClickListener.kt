/*
 * Click handler for a channel header's view-all control: it records the click, turns off
 * clickability of the header's view-all layout for a while, and opens the category screen for this
 * channel.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.bean.CourseRecommendChannelBean

/**
 * Handles click on "View All" in channel headers
 */
internal class ChannelViewAllClickListener(
    private val channelName: String,
    private val headerView: View,
    private val outer: ChannelGroupAdapter,
    private val holder: BaseViewHolder,
    private val channel: CourseRecommendChannelBean
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        val anView = headerView.findViewById<LinearLayout>(R.id.t_learning_header_view_all)
        anView?.let {
            synchronized(it) {
                it.isClickable = false
                // The posted runnable makes the layout clickable again after 2000 ms; if the
                // lookup found nothing, nothing is disabled.
                it.postDelayed(ClickableEnabler(it), 2000)
            }
        }
        // Runs even when the layout lookup returned null, passing this channel's name and 0.
        outer.adapter.openCategory(headerView.context, channelName, 0)
    }
}
