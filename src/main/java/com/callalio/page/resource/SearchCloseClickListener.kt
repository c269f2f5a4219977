/*
 * Back handler that hides the soft keyboard before finishing the search activity, so the keyboard
 * is not left open.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/** 关闭搜索页 */
class SearchCloseClickListener(private val activity: ResourceSearchActivity): View.OnClickListener {

    override fun onClick(view: View) {
        // autotrace-function：返回
        DataAutoTrackHelper.trackViewOnClick(view)

        activity.hideSoftInput()
        activity.finish()
    }
}
