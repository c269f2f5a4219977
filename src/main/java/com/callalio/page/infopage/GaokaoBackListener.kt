/*
 * Closes GaokaoActivity when its back control is clicked, after the click is recorded for
 * auto-tracking.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class GaokaoBackListener(private val activity: GaokaoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.finish()
    }
}
