/*
 * Records the click, sends the "qq" key to the dialog's shareCallback, then dismisses the dialog.
 */
package com.soldatix.training.page.share

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class ShareQqListener(private val dialog: ShareDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.shareCallback.invoke("qq")
        dialog.dismiss()
    }
}
