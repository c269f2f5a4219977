package com.callalio.page.main.feedback

import android.Manifest
import android.content.DialogInterface
import c.p.b.l
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class TagsPhotoPermissionRequestListener(val owner: TagsStoragePermissionDialogListener) :
        DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        // Nothing happens when the adapter has no activity. The callback gets this listener so it
        // can reach the holder and adapter.
        owner.adapter.activity?.let {
            l(it).d(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.i(TagsPhotoPermissionCallback(this))
        }
    }
}
