/*
 * Click handler for the VIP card. Without a login, it opens mobile login. When logged in, it reads
 * the card button's text to choose between buying membership and opening the member center. Buying
 * needs the fragment's commodity, and if that is still null the click shows a toast and requests
 * it instead.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.page.buy.TrainingOrderActivity
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.main.mine.MemberCenterActivity
import com.callalio.util.showToast

internal class VipCardClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        // Nothing runs if the fragment has no activity. Otherwise pendingLoginRedirect is set to
        // true before the login check, in both branches.
        fragment.activity?.let { activity ->
            fragment.pendingLoginRedirect = true
            if (!ZxxkApplication.isLogin()) {
                LoginByMobileActivity.start(activity)
            } else {
                val btn = fragment.requireView().findViewById<TextView>(R.id.t_vip_card_btn)

                // Only the exact text "立即开通" leads to purchase; any other button text opens the
                // member center.
                if (btn.text == "立即开通") {
                    if (fragment.commodity == null) {
                        fragment.showToast("正在获取会员信息")
                        // This click does not wait for the result; the order page opens only on a
                        // later tap, once commodity is set.
                        fragment.viewModel.fetchCommodities()
                    } else {
                        TrainingOrderActivity.start(activity, null, fragment.commodity)
                    }
                } else {
                    MemberCenterActivity.start(activity, 3, null, "")
                }
            }
        }
    }
}
