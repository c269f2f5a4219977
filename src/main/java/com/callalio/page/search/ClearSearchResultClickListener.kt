/*
 * Empties the search box on the AggregateSearchActivity result page when clicked, after first
 * reporting the click to the auto-track helper.
 */
package com.callalio.page.search

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ClearSearchResultClickListener(val activity: AggregateSearchActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.findViewById<EditText>(R.id.search_result_search_box).setText("")
    }

}
