/*
 * Tap handler for the first organization filter: logs the click, sets listType to 1, then calls
 * refreshTypeSelection on the activity.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class OrganizationFilterClickListener constructor(private val activity: OrganizationListActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        DataAutoTrackHelper.trackViewOnClick(v)

        activity.listType = 1
        activity.refreshTypeSelection()
    }

}
