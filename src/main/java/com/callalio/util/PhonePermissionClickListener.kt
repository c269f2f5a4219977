/*
 * Positive-button handler for the phone-information dialog: it reports the click, closes the
 * dialog and has the fragment request READ_PHONE_STATE, so the grant result returns to that
 * fragment with PermissionHelper.REQUEST_CODE.
 */
package com.callalio.util

import android.Manifest
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class PhonePermissionClickListener(private val fragment: Fragment) : Any(),
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        dialog.dismiss()
        fragment.requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), PermissionHelper.REQUEST_CODE)
    }
}
