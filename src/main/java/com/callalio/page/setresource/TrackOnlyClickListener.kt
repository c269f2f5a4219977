/*
 * Shared singleton click listener that only reports the clicked view to DataAutoTrackHelper and
 * performs no other action.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 功能描述:
 * 仅统计埋点数据
 */
object TrackOnlyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
    }
}
