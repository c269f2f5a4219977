/*
 * Hides the cached-video bar and removes the footer's large margin that had left room for it.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.RelativeLayout
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.bean.FooterData

class VideoCacheCloseClickListener(private val fragment: TrainingLearningFragment):View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.requireView().findViewById<RelativeLayout>(R.id.t_video_cache).visibility = View.GONE
        // Index 6 is the footer slot; this check prevents an out-of-range read on a shorter list.
        if (fragment.learningItems.size > 6){
            val footer = fragment.learningItems[6]
            (footer.data as? FooterData)?.let {
                it.needBigMargin = false
                // Rebinding only row 6 updates the margin without redrawing the whole list.
                fragment.adapter.notifyItemChanged(6)
            }
        }
    }
}
