/*
 * Click listener that hands the click to DataAutoTrackHelper, then runs the retry block.
 */
package com.callalio.util

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class RetryClickListener(private val retry: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        retry()
    }
}
