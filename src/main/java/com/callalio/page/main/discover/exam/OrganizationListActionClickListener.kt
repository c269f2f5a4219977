/*
 * Shows the organization list's popup window when the action view is tapped, after passing the
 * click to the tracking helper.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class OrganizationListActionClickListener(private val activity: OrganizationListActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.showPopupWin()
    }
}
