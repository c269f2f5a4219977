/*
 * Click listener that records the click with DataAutoTrackHelper and then opens
 * SubjectListActivity's popup window.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class SubjectListClickListener(private val activity: SubjectListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
        activity.showPopupWindow()
    }
}
