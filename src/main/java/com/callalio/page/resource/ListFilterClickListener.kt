/*
 * Applies the chosen filter: pageIndex goes back to 1 so getlist loads from the first page, then
 * the popup is dismissed if it is showing and the activity is not finishing.
 */
package com.callalio.page.resource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class ListFilterClickListener(private val activity:ResourceListActivity):View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.pageIndex = 1
        activity.getlist()
        activity.popupWindow?.apply {
            if (!activity.isFinishing && isShowing) {
                dismiss()
            }
        }
    }
}
