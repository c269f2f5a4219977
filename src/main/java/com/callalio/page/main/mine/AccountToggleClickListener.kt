/*
 * Records each click on its view with the tracking helper, then asks the fragment to create an
 * order.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class AccountToggleClickListener(private val fragment: MonthMemberFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.createOrder()
    }

}
