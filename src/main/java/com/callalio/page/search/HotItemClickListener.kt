package com.callalio.page.search

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class HotItemClickListener(
    val adapter: SearchHotAdapter,
    val holder: BaseViewHolder,
    val keyword: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Searches the tapped hot keyword with false, the same flag that history items use.
        adapter.searchActivity.search(keyword, false)
    }

}
