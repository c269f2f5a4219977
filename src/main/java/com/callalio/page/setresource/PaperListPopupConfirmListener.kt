/*
 * On confirm in the paper-list filter popup, it restarts from page 1, refreshes the data and
 * updates the screen text.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class PaperListPopupConfirmListener(private val activity: PaperListActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.pageIndex = 1
        activity.refreshData()
        activity.notifyScreenTextChange()
        // The popup is dismissed only if it exists and is showing. A null popup is skipped.
        activity.popupWindow?.let {
            if (it.isShowing) it.dismiss()
        }
    }
}
