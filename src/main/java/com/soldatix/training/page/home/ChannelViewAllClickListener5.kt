/*
 * Click handler for a channel's view-all header. It reports the click, turns off clicks on the
 * header's view-all layout, posts ClickableRestorer4 to run two seconds later, and then opens the
 * channel's category through the adapter.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.bean.CourseRecommendChannelBean

internal class ChannelViewAllClickListener5(
    private val channelKey: String, 
    private val view: View, 
    private val renderListener: ChannelGroupAdapter, 
    private val holder: BaseViewHolder, 
    private val channel: CourseRecommendChannelBean
) : View.OnClickListener {
    override fun onClick(clickView: View) {
        DataAutoTrackHelper.trackViewOnClick(clickView)
        val root = view.findViewById<LinearLayout>(R.id.t_learning_header_view_all)
        // If this header has no view-all layout, only the category is opened.
        if (root != null) {
            synchronized(root) {
                root.isClickable = false
                root.postDelayed(ClickableRestorer4(root), 2000L)
            }
        }
        renderListener.adapter.openCategory(view.context, channelKey, 0)
    }
}
