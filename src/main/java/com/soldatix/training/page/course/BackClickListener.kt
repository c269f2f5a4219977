/*
 * On click, records the tap with the autotrack helper and then finishes the given activity.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class BackClickListener(private val activity: android.app.Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }

}
