/*
 * Closes the organization list activity on click, after passing the click to the tracking helper.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class OrganizationListBackListener(private val activity: OrganizationListActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.finish()
    }
}
