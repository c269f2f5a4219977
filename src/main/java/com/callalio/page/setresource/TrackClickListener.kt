/*
 * Shared stateless listener; its only effect is to report the clicked view to the autotrack
 * helper.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal object TrackClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
    }
}
