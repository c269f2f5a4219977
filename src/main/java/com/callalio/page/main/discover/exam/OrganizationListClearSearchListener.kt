/*
 * Empties the organization list's search box on click; setText notifies any attached text
 * watchers, just as deleting the text by hand would.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class OrganizationListClearSearchListener(private val activity: OrganizationListActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.findViewById<EditText>(R.id.search_result_search_box).setText("")
    }
}
