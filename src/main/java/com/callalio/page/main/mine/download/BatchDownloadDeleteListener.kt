/*
 * On the batch-download screen, a click is recorded for tracking and then the batch-delete screen
 * is opened on top.
 */
package com.callalio.page.main.mine.download

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class BatchDownloadDeleteListener(private val activity: BatchDownloadActivity):View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.startActivity(Intent(activity,BatchDeleteActivity::class.java))
    }
}
