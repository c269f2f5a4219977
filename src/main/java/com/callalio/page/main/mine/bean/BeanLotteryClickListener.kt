/*
 * Opens BeanLotteryActivity from a click in MineBeanActivity, recording the click with
 * DataAutoTrackHelper before the new screen starts.
 */
package com.callalio.page.main.mine.bean

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class BeanLotteryClickListener(private val activity: MineBeanActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.startActivity(Intent(activity, BeanLotteryActivity::class.java))
    }
}
