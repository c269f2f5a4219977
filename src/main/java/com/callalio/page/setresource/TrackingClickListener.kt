/*
 * One shared instance whose clicks only call the tracking helper and start no other action.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 只上报点击统计的点击响应类
 */
object TrackingClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
    }
}
