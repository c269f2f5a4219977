/*
 * Opens the order list from SeniorMemberFragment, passing 0 to MineOrderActivity.start. If the
 * fragment has no activity, the tap is only tracked.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.mine.order.MineOrderActivity

class OpenOrderListener(private val fragment: SeniorMemberFragment): View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.activity?.let {
            MineOrderActivity.start(
                it,
                0
            )
        }
    }
}
