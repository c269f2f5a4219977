/*
 * Records the tap with the tracking helper, then finishes the lottery activity to close the
 * screen.
 */
package com.callalio.page.main.mine.bean

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class BackClickListener(private val activity: BeanLotteryActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }
}
