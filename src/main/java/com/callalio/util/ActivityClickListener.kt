/*
 * Click listener that reports each click to DataAutoTrackHelper before running the lambda, so
 * tracking is recorded even if the lambda throws.
 */
package com.callalio.util

import android.app.Activity
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class ActivityClickListener(private val activity: Activity,private val listener: (View) -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        listener(v)
    }
}
