/*
 * Click handler that tracks the click and opens resource search with softTypeId "3", passing null
 * as the second argument and 1 as the last.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.resource.ResourceSearchActivity

class SearchSoftType3ClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        ResourceSearchActivity.start(view.context, null, mapOf("softTypeId" to "3"), 1)
    }
}
