/*
 * Click handler that passes the view to DataAutoTrackHelper and then calls reset() on the
 * VerificationView it holds.
 */
package com.callalio.view

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class VerificationClickListener(private val verificationView: VerificationView) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        verificationView.reset()
    }
}
