/*
 * Reports the click to DataAutoTrackHelper, then finishes the UserInfoPageActivity passed in at
 * construction.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class ActivityFinishClickListener(private val activity: UserInfoPageActivity):
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }
}
