/*
 * Tracks a click on the activity's nearby control, then hands the activity to the GPS-permission
 * helper so it can handle the permission.
 */
package com.callalio.page.main.recommend

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.ActivityHelper

class NearbyPaperClickListener(
    val activity: NearbyPaperActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        ActivityHelper.doWithGpsPermission(activity)
    }
}
