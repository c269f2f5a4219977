/*
 * Logs the tap, then expands or collapses video_layout inside the view given to the constructor.
 * It swaps the arrow icon to match.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * 视频布局展开收起点击监听器
 *
 */
internal class VideoLayoutToggleListener(private val view: View) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view);
        // Only VISIBLE counts as expanded. GONE or INVISIBLE both switch to VISIBLE with the up
        // arrow, and the clicked view, which may be null, is used only for logging.
        if (this.view.findViewById<RelativeLayout>(R.id.video_layout).visibility == View.VISIBLE) {
            this.view.findViewById<RelativeLayout>(R.id.video_layout).visibility = View.GONE
            this.view.findViewById<ImageView>(R.id.expand_image).setImageResource(R.drawable.t_expand_down)
        } else {
            this.view.findViewById<RelativeLayout>(R.id.video_layout).visibility = View.VISIBLE
            this.view.findViewById<ImageView>(R.id.expand_image).setImageResource(R.drawable.t_expand_up)
        }
    }
}
