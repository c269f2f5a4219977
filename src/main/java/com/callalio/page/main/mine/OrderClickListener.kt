/*
 * Opens the order list screen with argument 1 from the fragment's activity. If the fragment is
 * detached and getActivity returns null, the click does nothing.
 */
package com.callalio.page.main.mine

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.mine.order.MineOrderActivity

internal class OrderClickListener(private val fragment: MonthMemberFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val activity: FragmentActivity? = fragment.getActivity()
        if (activity != null) {
            MineOrderActivity.start(activity, 1)
        }
    }

}
