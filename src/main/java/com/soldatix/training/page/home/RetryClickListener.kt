/*
 * Retry button handler: after click tracking it calls the fragment's redirectToLoginIfNeeded, same
 * as ReloadClickListener.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class RetryClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.redirectToLoginIfNeeded()
    }
}
