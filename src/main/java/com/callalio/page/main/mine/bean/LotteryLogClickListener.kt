/*
 * Records the tap and opens the lottery log screen from the lottery activity.
 */
package com.callalio.page.main.mine.bean

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class LotteryLogClickListener(private val activity: BeanLotteryActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.startActivity(Intent(activity, MineLotteryLogActivity::class.java))
    }
}
