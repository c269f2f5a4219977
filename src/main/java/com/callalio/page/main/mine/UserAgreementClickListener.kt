/*
 * Records the click, then opens WebViewActivity on an address built by Constants.serverUrl, using
 * the start call without the extra flag.
 */
package com.callalio.page.main.mine

import com.callalio.util.Constants

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.WebViewActivity

internal class UserAgreementClickListener(private val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        WebViewActivity.start(activity, Constants.serverUrl("http://mapi.studyapp.example/api/v1/agreement/user"))
    }
}
