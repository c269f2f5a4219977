/*
 * Singleton listener that records each click for autotracking and does nothing else.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal object TrackNoopClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
    }
}
