/*
 * Click listener that logs the tap and opens the feature list, filtered by one fixed albumTypeId.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.setresource.FeatureListActivity

internal class FeatureListClickListener(private val view: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val context = view.context
        // The filter is the same single entry on every click, whatever the user's setting.
        val intentData = LinkedHashMap<String, String>().apply { put("albumTypeId", "2401") }
        FeatureListActivity.start(context, intentData)
    }

}
