package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.WebViewActivity

internal class PrivacyPolicyClickListener(private val activity: AboutActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Same as the user agreement link, but this call also passes true as the extra argument.
        WebViewActivity.start(activity, "http://mapi.studyapp.example/api/v1/agreement/privacy", true)
    }
}
