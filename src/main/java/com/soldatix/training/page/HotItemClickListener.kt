/*
 * Records the tap, then runs TrainingSearchActivity.search with the hot keyword captured when the
 * listener was built, passing false as the second argument.
 */
package com.soldatix.training.page

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 热门项点击监听器
 */
internal class HotItemClickListener(private val adapter: HotAdapter, private val holder: BaseViewHolder, private val keyword: String) :
    View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        adapter.activity.search(keyword, false)
    }
}
