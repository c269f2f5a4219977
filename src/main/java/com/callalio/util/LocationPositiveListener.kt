/*
 * Positive button of the location prompt: hands the click to DataAutoTrackHelper, closes the
 * dialog and asks the activity for coarse and fine location.
 */
package com.callalio.util

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class LocationPositiveListener(private val activity: Activity) : Any(),
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        // The result reaches the activity under PermissionHelper.REQUEST_CODE.
        dialog.dismiss()
        // requestPermissions needs API 23; below it the dialog just closes, as permissions are
        // granted at install there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                PermissionHelper.REQUEST_CODE
            )
        }
    }
}
