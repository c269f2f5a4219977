/*
 * Records the click and empties the search-result search box. This handler does not start a search
 * itself.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/** 清除搜索词 */
class SearchClearClickListener(private val activity: ResourceSearchActivity): View.OnClickListener {

    override fun onClick(view: View) {
        // autotrace-function：点击×号，清除搜索词
        DataAutoTrackHelper.trackViewOnClick(view)

        activity.findViewById<EditText>(R.id.search_result_search_box).setText("")
    }
}
