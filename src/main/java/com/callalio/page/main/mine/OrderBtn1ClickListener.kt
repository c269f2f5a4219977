/*
 * Click handler that records the tap for autotrack and opens MineOrderActivity with argument 0,
 * only while the fragment is attached to an activity.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.mine.order.MineOrderActivity

class OrderBtn1ClickListener(private val fragment: SeniorMemberFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.activity?.let {
            MineOrderActivity.start(
                it, 0
            )
        }
    }
}
