/*
 * Click handler that opens the order list for a logged-in user, or the mobile login screen
 * otherwise.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.main.mine.order.MineOrderActivity

class VipOrderClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (ZxxkApplication.isLogin()) {
            MineOrderActivity.start(v.context, 2)
        } else {
            // If the fragment has no context, the click does nothing.
            fragment.context?.let { LoginByMobileActivity.start(it) }
        }
    }
}
