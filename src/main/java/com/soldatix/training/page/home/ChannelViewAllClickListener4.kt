/*
 * Logs a click on a channel header's view-all control, turns off clickability of the header's
 * view-all layout for a while, and then opens the category for this channel.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.bean.CourseRecommendChannelBean

/**
 * Handles click on "View All" in channel headers (variant 4)
 */
internal class ChannelViewAllClickListener4(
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
                // The runnable posted here makes the layout clickable again 2000 ms later; a
                // missing layout means nothing is disabled.
                it.postDelayed(ClickableRestorer3(it), 2000)
            }
        }
        // Called regardless of the lookup result, with the channel's name and 0.
        outer.adapter.openCategory(headerView.context, channelName, 0)
    }
}
