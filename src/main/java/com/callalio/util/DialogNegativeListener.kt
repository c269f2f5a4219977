/*
 * Negative button listener of a dialog: hands the click to DataAutoTrackHelper, dismisses the
 * dialog, then runs the onNegative block.
 */
package com.callalio.util

import android.content.DialogInterface
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class DialogNegativeListener(private val onNegative: () -> Unit) : Any(),
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        dialog.dismiss()
        onNegative.invoke()
    }
}
