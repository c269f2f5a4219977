/*
 * Dialog button handler that reports the click, closes the dialog, then asks the system for the
 * phone-state permission through the message-center activity.
 */
package com.callalio.page.main.discover

import android.Manifest
import android.content.DialogInterface

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class RequestPhoneStatePermissionListener(private val activity: MessageCenterActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        dialog.dismiss()
        // Request code 0 identifies this request when the permission result comes back.
        activity.requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 0)
    }
}
