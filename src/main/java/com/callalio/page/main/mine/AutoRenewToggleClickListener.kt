/*
 * Starts order creation in the fragment on each click of its view, after the click is reported to
 * the tracking helper.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class AutoRenewToggleClickListener(private val fragment: MonthMemberFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.createOrder()
    }

}
