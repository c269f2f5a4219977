/*
 * Click handler that tracks the click and then asks HomeFragment to redirect to login when needed.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class ReloadClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.redirectToLoginIfNeeded()
    }
}
