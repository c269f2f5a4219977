/*
 * Tracks a tap and opens the paper-list filter popup through the activity's showPopupWindow.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class PaperListReloadListener(private val activity: PaperListActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.showPopupWindow()
    }
}
