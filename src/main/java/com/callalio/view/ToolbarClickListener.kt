/*
 * Click handler that passes the view to DataAutoTrackHelper, then calls the toolbar's
 * onOptionsClickListener, skipping the call when that listener is null.
 */
package com.callalio.view

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class ToolbarClickListener(private val toolbar: TrainingToolbar) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        toolbar.onOptionsClickListener?.onOptionsClicked()
    }
}
