/*
 * Singleton click listener that only passes the clicked view to DataAutoTrackHelper for tracking
 * and does nothing else.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 功能描述:
 * 仅统计埋点数据
 */
object TrackOnlyClickListenerAlt : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
    }
}
