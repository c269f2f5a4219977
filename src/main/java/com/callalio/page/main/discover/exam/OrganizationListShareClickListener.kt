/*
 * Opens the share dialog with the activity's shareInfoBean, read at click time so any later update
 * is used.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.ShareHelper

internal class OrganizationListShareClickListener(private val activity: OrganizationListActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        ShareHelper.showShareDialog(activity, activity.shareInfoBean)
    }
}
