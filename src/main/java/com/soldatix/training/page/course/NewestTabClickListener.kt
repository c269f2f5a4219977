/*
 * Handles a tap on the "newest" sort tab, mirroring the hottest-tab handler. It blocks repeat taps
 * for 2000 ms. Only when the current orderName is "learnCount" does it restyle both tabs with
 * newest active, set the order to "createTime" descending, reset pageNum to 1 and call loadData.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class NewestTabClickListener(private val activity: TrainingStudioActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)

        // Block repeated taps for two seconds
        val newestView = activity.findViewById<TextView>(R.id.t_studio_newest)
        if (newestView != null) {
            synchronized(newestView) {
                newestView.isClickable = false
                newestView.postDelayed(NewestTabReenableTask(newestView), 2000L)
            }
        }

        // This guard makes the handler act only when switching away from the hottest order, so
        // tapping newest while it is already active changes nothing beyond the tap lock.
        if (activity.orderName == "learnCount") {
            activity.findViewById<TextView>(R.id.t_studio_newest)!!
                .setTextColor(activity.resources.getColor(R.color.c_ff6b00))
            activity.findViewById<TextView>(R.id.t_studio_newest)!!
                .setBackgroundResource(R.drawable.t_shape_fff0e4)
            activity.findViewById<TextView>(R.id.t_studio_hottest)!!
                .setTextColor(activity.resources.getColor(R.color.common33))
            activity.findViewById<TextView>(R.id.t_studio_hottest)!!
                .setBackgroundResource(R.drawable.t_shape_f3f3f3)
            // The sort direction stays "desc" in both tabs, so only orderName changes between the
            // two orderings.
            activity.orderName = "createTime"
            activity.orderSort = "desc"
            activity.pageNum = 1
            activity.loadData()
        }
    }
}
