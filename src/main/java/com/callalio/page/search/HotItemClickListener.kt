/*
 * Searches for a hot keyword when its item is clicked. It passes false, as history items do, while
 * typed queries pass true.
 */
package com.callalio.page.search

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class HotItemClickListener(
    val activity: SearchActivity,
    val holder: BaseViewHolder,
    val keyword: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.search(keyword, false)
    }

}
