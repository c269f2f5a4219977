/*
 * Tracks a click, then runs the GPS-permission helper against the fragment's host activity.
 */
package com.callalio.page.main.recommend

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.ActivityHelper

class NearbyListDialogClickListener(private val fragment: NearbyPaperListFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // A fragment that is not attached has no activity, so the click is only tracked.
        fragment.activity?.let {
            ActivityHelper.doWithGpsPermission(it)
        }
    }
}
