/*
 * Tracks the click, then asks SubjectDetailActivity to reload its content through loadData.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class SubjectDetailClickListener(private val activity: SubjectDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.loadData()
    }
}
