/*
 * Records the click for tracking, then opens the popup window of ResourceListActivity.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class ResourceListFilterClickListener(private val activity: ResourceListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.showPopupWindow()
    }
}
