/*
 * Acts exactly like OrderClickListener: it tracks the click, then starts MineOrderActivity with
 * argument 1 if the fragment still has an activity.
 */
package com.callalio.page.main.mine

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.mine.order.MineOrderActivity

internal class OrderClickListener2(private val fragment: MonthMemberFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val activity: FragmentActivity? = fragment.getActivity()
        if (activity != null) {
            MineOrderActivity.start(activity, 1)
        }
    }

}
