/*
 * Empties the SearchActivity search box when clicked, after first reporting the click to the
 * auto-track helper.
 */
package com.callalio.page.search

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ClearSearchBoxClickListener2(val activity: SearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.findViewById<EditText>(R.id.search_search_box).setText("")
    }

}
