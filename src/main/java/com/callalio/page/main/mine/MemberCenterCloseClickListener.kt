/*
 * Closes MemberCenterActivity when the close control is tapped, after recording the click for
 * tracking.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class MemberCenterCloseClickListener(private val activity: MemberCenterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }
}
