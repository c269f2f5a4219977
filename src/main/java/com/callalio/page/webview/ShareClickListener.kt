package com.callalio.page.webview

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/** Share button: opens the share sheet with what the page allowed to share (setEnableShare). */
internal class ShareClickListener(private val activity: WebSiteNoTitleActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.shareParam?.let { activity.shareAction(it) }
    }
}
