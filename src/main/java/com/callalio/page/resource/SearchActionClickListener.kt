/*
 * Search button handler that records the click and hands off to the activity's performSearch.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/** 搜索按钮点击监听 */
class SearchActionClickListener(private val activity: ResourceSearchActivity): View.OnClickListener {
    override fun onClick(view: View) {
        // autotrace-function：搜索按钮
        DataAutoTrackHelper.trackViewOnClick(view)

        activity.performSearch()
    }
}
