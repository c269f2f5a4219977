/*
 * Shared click listener that only reports the click to the tracking helper and does nothing else.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal object TrackingClickListenerB : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
    }
}
