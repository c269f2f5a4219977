/*
 * Switches the master introduction between folded and expanded on each click. It reads and writes
 * the activity's masterInfoFolded flag, so the activity always holds the current state. Expanding
 * removes the end ellipsis from the short text, shows the full intro and points the arrow up;
 * folding reverses all three.
 */
package com.callalio.page.infopage

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * 介绍区域点击 - 展开/收起
 */
internal class MasterIntroClickListener constructor(private val masterView: View, private val activity: SchoolInfoPageActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The click is reported to the tracking helper before any view changes.
        DataAutoTrackHelper.trackViewOnClick(view)
        if (activity.masterInfoFolded) {
            masterView.findViewById<TextView>(R.id.master_intro_short).ellipsize = null
            masterView.findViewById<TextView>(R.id.master_intro).visibility = View.VISIBLE
            masterView.findViewById<ImageView>(R.id.master_intro_fold).setImageResource(R.drawable.arrow_up)
            // The flag is flipped last, after the views already show the new state.
            activity.masterInfoFolded = false
        } else {
            masterView.findViewById<TextView>(R.id.master_intro_short).ellipsize = TextUtils.TruncateAt.END
            masterView.findViewById<TextView>(R.id.master_intro).visibility = View.GONE
            masterView.findViewById<ImageView>(R.id.master_intro_fold).setImageResource(R.drawable.arrow_down)
            activity.masterInfoFolded = true
        }
    }
}
