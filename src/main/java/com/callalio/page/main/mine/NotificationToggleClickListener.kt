/*
 * Reports the click to the tracking helper and then calls the fragment's createOrder, the same
 * action the account and auto-renew toggle listeners take.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class NotificationToggleClickListener(private val fragment: MonthMemberFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.createOrder()
    }

}
