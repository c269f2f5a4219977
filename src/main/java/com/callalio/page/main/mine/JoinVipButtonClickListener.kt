/*
 * Records the click with the tracking helper, then asks SeniorMemberFragment to start joining VIP.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class JoinVipButtonClickListener(private val fragment: SeniorMemberFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.joinVip()
    }
}
