/*
 * Click handler that records the tap for autotrack, prints a log line and opens the payment
 * agreement page in WebViewActivity.
 */
package com.callalio.page.main.mine

import com.callalio.util.Constants

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.WebViewActivity

class AgreementClickListener2(private val fragment: SeniorMemberFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        println("click agreement")
        // A detached fragment has no activity, so nothing opens.
        fragment.activity?.let {
            WebViewActivity.start(it, Constants.serverUrl("https://paycenter.example/html/agreement/mpay/index.html?from=app"))
        }
    }
}
