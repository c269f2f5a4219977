/*
 * Logs the tap and opens resource search filtered to softTypeId 2, passing null first and 1 last.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.resource.ResourceSearchActivity

internal class ResourceSearchSoftType2Listener(private val view: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        ResourceSearchActivity.start(view.context, null, mapOf("softTypeId" to "2"), 1)
    }

}
