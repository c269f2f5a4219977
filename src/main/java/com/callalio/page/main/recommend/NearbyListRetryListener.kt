/*
 * Retry handler that tracks the click and reloads the fragment's nearby list from the first page.
 */
package com.callalio.page.main.recommend

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class NearbyListRetryListener(private val fragment: NearbyPaperListFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.run {
            // This is the same reset as pull-to-refresh, so the retry result replaces the list
            // rather than extending it.
            pageIndex = 1
            locateIfPermitted()
        }
    }
}
