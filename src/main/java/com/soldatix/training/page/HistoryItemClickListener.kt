/*
 * Records the tap, then runs TrainingSearchActivity.search with the history keyword captured when
 * the listener was built, passing false as the second argument.
 */
package com.soldatix.training.page

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 历史记录项点击监听器
 */
internal class HistoryItemClickListener(private val adapter: HistoryAdapter, private val holder: BaseViewHolder, private val keyword: String) :
    View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        adapter.activity.search(keyword, false)
    }
}
