/*
 * Close-icon handler for the purchase dialog that reports the tap to the tracking helper and
 * dismisses without running either purchase callback.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class BuyDialogCloseClickListener(private val dialog: BuyCourseDialogFragment, private val view: View) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)
        dialog.dismiss()
    }
}
