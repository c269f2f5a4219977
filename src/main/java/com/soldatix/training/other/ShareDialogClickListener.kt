/*
 * Handles both buttons of the storage explanation dialog: agreeing requests the permission through
 * RxPermissions, and declining runs the share listener straight away.
 */
package com.soldatix.training.other

import android.Manifest
import android.content.DialogInterface
import com.tbruyelle.rxpermissions2.RxPermissions
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.webview.WebSiteNoTitleActivity

internal class ShareDialogClickListener(private val activity: WebSiteNoTitleActivity, val listener: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        val d = dialog
        d.dismiss()
        // -1 is the positive button: ask for the storage permission before sharing
        if (which == -1) {
            // The consumer runs this same listener once the result arrives, so the share flow
            // continues whether or not permission is granted.
            RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(PermissionResultConsumer(activity, this, dialog, which))
        } else {
            listener.invoke()
        }
    }
}
