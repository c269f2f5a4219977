/*
 * Single-course purchase handler that reports the tap, runs buyVideoCallback and then dismisses,
 * in that order, so the callback runs first.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class BuyVideoClickListener(private val dialog: BuyCourseDialogFragment, private val view: View) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)
        dialog.buyVideoCallback.invoke()
        dialog.dismiss()
    }
}
