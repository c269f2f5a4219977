/*
 * Clicking empties the search box of ResourceListActivity, after the click is reported to the
 * tracking helper.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ClearSearchClickListener(private val activity: ResourceListActivity): View.OnClickListener{
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.findViewById<EditText>(R.id.search_result_search_box).setText("")
    }
}
