/*
 * Runs the search again for a history keyword when its row is clicked, reaching the activity
 * through the adapter; typed searches pass true where this passes false.
 */
package com.callalio.page.search

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class HistoryItemClickListener(
    val adapter: SearchActivity.HistoryAdapter,
    val holder: BaseViewHolder,
    val keyword: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        adapter.activity.search(keyword, false)
    }
}
