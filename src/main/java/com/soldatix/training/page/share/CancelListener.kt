/*
 * Closes the share dialog when cancel is tapped, after the tracking helper records the click.
 */
package com.soldatix.training.page.share

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class CancelListener(private val dialog: ShareDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
