/*
 * Dialog button listener that only records the click with the autotrack helper, so the button just
 * closes the dialog.
 */
package com.callalio.page.main.feedback

import android.content.DialogInterface
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
    }
}
