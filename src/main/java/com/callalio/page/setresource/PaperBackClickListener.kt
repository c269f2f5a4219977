/*
 * Handles the back button on PaperListActivity: it reports the click to the autotrack helper and
 * then finishes the activity.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class PaperBackClickListener(private val activity: PaperListActivity) : View.OnClickListener{
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.finish()
    }
}
