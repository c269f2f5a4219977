/*
 * On click, it resets to page 1, reloads through loadPage, updates the screen text, and then
 * closes the popup if it is showing.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class SubjectListFilterClickListener(private val activity:SubjectListActivity):View.OnClickListener{
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.pageIndex = 1
        activity.loadPage()
        activity.notifyScreenTextChange()
        if (activity.popupWindow?.isShowing == true){
            activity.popupWindow?.dismiss()
        }
    }
}
