/*
 * Closes the voucher screen when the header's back button is tapped, after recording the tap for
 * analytics.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

// 抵用券头部返回点击事件
internal class VoucherBackClickListener(private val activity: MineVoucherActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }
}
