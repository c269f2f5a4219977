package com.callalio.util

import android.content.DialogInterface
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class DialogPositiveListener(private val onPositive: (DialogInterface) -> Unit) : Any(),
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        // The callback dismisses the dialog itself before asking for the permissions.
        onPositive.invoke(dialog)
    }
}
