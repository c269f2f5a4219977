/*
 * On click, records the tap and opens the tip-off agreement page in WebViewActivity, with its
 * address passed through Constants.serverUrl first.
 */
package com.callalio.page.main.mine

import com.callalio.util.Constants

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.WebViewActivity

internal class TipOffClickListener(private val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        WebViewActivity.start(activity, Constants.serverUrl("http://mapi.example/api/v1/agreement/tip-off"))
    }

}
