/*
 * Opens the document stored in NearbyPaperActivity's shared currentDocument slot, using the video
 * screen for media and the plain resource screen otherwise.
 */
package com.callalio.page.main.recommend

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceVideoActivity

class DocumentOpenListener(private val activity: NearbyPaperActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // When no current document is set, the click is still tracked but nothing opens.
        NearbyPaperActivity.currentDocument?.run {
            if (isMedia) {
                ResourceVideoActivity.start(activity, documentId, stageId)
            } else {
                ResourceActivity.start(activity, documentId, stageId)
            }
        }
    }
}
