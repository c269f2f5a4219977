/*
 * Shared click listener whose only action is reporting the click to the auto-tracking helper.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal object TrackingClickListener2 :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
    }
}
