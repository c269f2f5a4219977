/*
 * Closes the feature list screen when clicked, after passing the clicked view to the tracking
 * helper.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class BackClickListener(private val activity: FeatureListActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.finish()
    }

}
