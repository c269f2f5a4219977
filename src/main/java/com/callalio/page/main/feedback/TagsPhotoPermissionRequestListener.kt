/*
 * Positive-button handler of the tagged screen's storage dialog. It asks RxPermissions for
 * write-external-storage access for the owning activity and hands the result to
 * TagsPhotoPermissionCallback, which keeps this listener to reach the tapped cell.
 */
package com.callalio.page.main.feedback

import android.Manifest
import android.content.DialogInterface
import com.tbruyelle.rxpermissions2.RxPermissions
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class TagsPhotoPermissionRequestListener(val owner: TagsStoragePermissionDialogListener) :
        DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        owner.adapter.activity?.let {
            RxPermissions(it).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(TagsPhotoPermissionCallback(this))
        }
    }
}
