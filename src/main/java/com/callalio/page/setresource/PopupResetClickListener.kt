/*
 * Resets the list activity to page 1, reloads its data, updates its screen text and closes the
 * popup if it is still showing.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class PopupResetClickListener(private val activity: FeatureListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.pageIndex = 1
        activity.loadData()
        activity.notifyScreenTextChange()
        // Checking isShowing first means the dismiss step is skipped when the popup is missing or
        // already closed.
        activity.popupWindow?.let { window ->
            if (window.isShowing) {
                window.dismiss()
            }
        }
    }
}
