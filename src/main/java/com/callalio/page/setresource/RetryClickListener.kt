/*
 * Tracks the click, then shows the fragment's popup window through showPopupWindow.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class RetryClickListener(private val fragment: FeatureContentsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.showPopupWindow()
    }
}
