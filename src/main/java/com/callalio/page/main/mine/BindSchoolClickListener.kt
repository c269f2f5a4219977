/*
 * Handles a tap on the school-binding screen: it records the click for tracking, resets and shows
 * the activity's address dialog, and then asks for location permission so a position can be taken
 * again.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.PermissionHelper

class BindSchoolClickListener(private val activity: BindSchoolActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.addressDialog.reset()
        activity.addressDialog.show()
        //再次定位
        PermissionHelper.requestLocationWithDialog(activity, {
                    // PermissionHelper decides which callback runs; the first starts location
                    // through the activity, the second makes the dialog locate by itself.
                    activity.startLocationIfHasPermission()
                }, {
                    activity.addressDialog.locate()
                })
    }

}
