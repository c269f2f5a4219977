/*
 * Click handler on the search screen that records the click and opens MineTextBookActivity for
 * choosing a textbook.
 */
package com.callalio.page.resource

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.mine.MineTextBookActivity

/** 未设置教材 点击设置 */
class ResultTextBookClickListener(private val activity: ResourceSearchActivity):
        View.OnClickListener {
    override fun onClick(view: View) {
        // autotrack-function：点击设置教材
        DataAutoTrackHelper.trackViewOnClick(view)

        activity.startActivity(Intent(activity, MineTextBookActivity::class.java))
    }
}
