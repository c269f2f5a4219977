/*
 * On a click, resets and shows the activity's dialog, then requests location permission with a
 * prompt. A refusal calls the dialog's onLocationFailed, and a grant hands control to the
 * activity's checkLocationPermission.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.PermissionHelper

internal class AddressLocationClickListener(private val activity: AddressManageActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.dialog.reset()
        activity.dialog.show()
        PermissionHelper
            .requestLocationWithDialog(activity, {
                activity.dialog.onLocationFailed()
            }, {
                activity.checkLocationPermission()
            })
    }

}
