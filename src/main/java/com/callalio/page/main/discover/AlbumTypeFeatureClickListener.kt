/*
 * Click handler that records the click with the tracking helper, then opens the feature list
 * filtered to one album type id.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.setresource.FeatureListActivity

class AlbumTypeFeatureClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The context comes from the constructor's view, not the clicked one.
        FeatureListActivity.start(view.context, mutableMapOf("albumTypeId" to "2406"))
    }
}
