/*
 * Resets the search, including its stage, and sets pageIndex to 1 before loadData runs, so the
 * reload starts from the first page with cleared criteria. It then dismisses the popup if it is
 * showing and the activity is not finishing.
 */
package com.callalio.page.resource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class ResetListClickListener(private val activity:ResourceListActivity):View.OnClickListener{
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.resetSearch(withStage = true)
        activity.pageIndex = 1
        activity.loadData()
        activity.popupWindow?.apply {
            if (!activity.isFinishing && isShowing) {
                dismiss()
            }
        }
    }
}
