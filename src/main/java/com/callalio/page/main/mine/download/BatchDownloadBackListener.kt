/*
 * Back button for the batch-download screen: it records the click for tracking, then closes the
 * activity.
 */
package com.callalio.page.main.mine.download

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class BatchDownloadBackListener(private val activity: BatchDownloadActivity): View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }
}
