/*
 * Records the click, sends the "circle" key to the dialog's shareCallback, then dismisses the
 * dialog.
 */
package com.soldatix.training.page.share

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class ShareCircleListener(private val dialog: ShareDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.shareCallback.invoke("circle")
        dialog.dismiss()
    }
}
