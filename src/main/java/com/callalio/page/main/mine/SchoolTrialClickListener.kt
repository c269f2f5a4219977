/*
 * Tracks the click, then opens WebViewActivity on a fixed address passed through
 * Constants.serverUrl before use.
 */
package com.callalio.page.main.mine

import com.callalio.util.Constants

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.WebViewActivity

class SchoolTrialClickListener(private val activity: MineSchoolOpenActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        WebViewActivity.start(
            activity,
            Constants.serverUrl("https://m.edu-portal.example/apply_trial/?from=app")
        )
    }
}
