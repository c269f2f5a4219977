/*
 * Records the click, reports "copy" through the dialog's shareCallback, then dismisses the dialog,
 * so the callback runs before dismissal.
 */
package com.callalio.page.dialog

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class CopyLinkListener(private val shareDialog: ShareDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        shareDialog.shareCallback("copy")
        shareDialog.dismiss()
    }
}
