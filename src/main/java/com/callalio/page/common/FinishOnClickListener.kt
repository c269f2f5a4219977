/*
 * Click listener that reports the tap to the auto-track helper and then finishes the given
 * CustomScannerActivity.
 */
package com.callalio.page.common

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class FinishOnClickListener(private val activity: CustomScannerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {

        DataAutoTrackHelper.trackViewOnClick(v)

        activity.finish()
    }
}
