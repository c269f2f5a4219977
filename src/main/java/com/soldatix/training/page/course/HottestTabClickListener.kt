/*
 * Handles a tap on the "hottest" sort tab of the studio screen. Every tap disables that tab for
 * 2000 ms. Only when the activity is currently sorted by "createTime" does it highlight hottest,
 * grey out newest, switch the sort to "learnCount" descending, reset paging and reload.
 * NewestTabClickListener does the reverse, so the two handlers toggle orderName between these two
 * values.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class HottestTabClickListener(private val activity: TrainingStudioActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)

        // Block repeated taps for two seconds
        val hottestView = activity.findViewById<TextView>(R.id.t_studio_hottest)
        if (hottestView != null) {
            synchronized(hottestView) {
                hottestView.isClickable = false
                hottestView.postDelayed(HottestTabReenableTask(hottestView), 2000L)
            }
        }

        // Any orderName other than "createTime", including "learnCount" itself, leaves styles and
        // data unchanged, so a tap on the already active tab reloads nothing.
        if (activity.orderName == "createTime") {
            activity.findViewById<TextView>(R.id.t_studio_newest)!!
                .setTextColor(activity.resources.getColor(R.color.common33))
            activity.findViewById<TextView>(R.id.t_studio_newest)!!
                .setBackgroundResource(R.drawable.t_shape_f3f3f3)
            activity.findViewById<TextView>(R.id.t_studio_hottest)!!
                .setTextColor(activity.resources.getColor(R.color.c_ff6b00))
            // The hottest tab takes the c_ff6b00 text colour and t_shape_fff0e4 background, the
            // same pair NewestTabClickListener gives the newest tab when it becomes active.
            activity.findViewById<TextView>(R.id.t_studio_hottest)!!
                .setBackgroundResource(R.drawable.t_shape_fff0e4)
            // Both tabs sort descending, so only orderName tells the two sortings apart.
            activity.orderSort = "desc"
            activity.orderName = "learnCount"
            // pageNum, orderName and orderSort are all set before loadData, so the reload sees the
            // new ordering and page 1 together.
            activity.pageNum = 1
            activity.loadData()
        }
    }
}
