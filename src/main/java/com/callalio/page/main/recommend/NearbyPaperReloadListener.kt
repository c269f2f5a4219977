/*
 * Reload button for the activity: it tracks the click, resets paging to 1 and calls loadData, the
 * same as the refresh path.
 */
package com.callalio.page.main.recommend

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class NearbyPaperReloadListener(private val activity: NearbyPaperActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.run {
            pageIndex = 1
            loadData()
        }
    }
}
