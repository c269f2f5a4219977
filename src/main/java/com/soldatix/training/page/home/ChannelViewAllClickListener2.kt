/*
 * Records a click on a channel header's view-all control, makes the header's view-all layout
 * unclickable for a while, then opens this channel's category screen.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.bean.CourseRecommendChannelBean

/**
 * Handles click on "View All" in channel headers (variant 2)
 */
internal class ChannelViewAllClickListener2(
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
                // Clickability is restored after 2000 ms by the posted runnable; a null lookup
                // skips disabling entirely.
                it.postDelayed(ClickableRestorer(it), 2000)
            }
        }
        // Opens the category for this channel's name with 0 whether or not the layout was found.
        outer.adapter.openCategory(headerView.context, channelName, 0)
    }
}
