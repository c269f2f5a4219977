/*
 * Click handler that records the tap with the tracking helper and then finishes the given download
 * activity.
 */
package com.callalio.page.main.mine.download

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class CloseActivityClickListener(private val activity: MyDownloadActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }
}
