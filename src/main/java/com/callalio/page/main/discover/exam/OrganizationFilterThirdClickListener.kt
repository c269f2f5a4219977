/*
 * Tap handler for the third organization filter: logs the click, sets listType to 3, then calls
 * refreshTypeSelection on the activity.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class OrganizationFilterThirdClickListener constructor(private val activity: OrganizationListActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        activity.listType = 3
        activity.refreshTypeSelection()
    }

}
