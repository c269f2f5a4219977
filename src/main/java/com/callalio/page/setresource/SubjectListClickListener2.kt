/*
 * Click handler that tracks the click, then asks the subject list activity to show its popup
 * window.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class SubjectListClickListener2(private val activity:SubjectListActivity):View.OnClickListener{
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.showPopupWindow()
    }
}
