/*
 * Empties the aggregate search box when its clear control is tapped, after first reporting the tap
 * to the auto-tracking helper.
 */
package com.callalio.page.search

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ClearSearchBoxClickListener(private val activity: AggregateSearchActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        DataAutoTrackHelper.trackViewOnClick(it)
        activity.findViewById<EditText>(R.id.search_result_search_box).setText("")
    }
}
