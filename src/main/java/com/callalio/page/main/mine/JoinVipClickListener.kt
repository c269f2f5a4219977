/*
 * Tracks the tap first, then hands off to SeniorMemberFragment.joinVip to start the VIP flow.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class JoinVipClickListener(private val fragment: SeniorMemberFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.joinVip()
    }
}
