/*
 * Opens the detail screen for one feedback row: each click is reported to the tracking helper,
 * then FeedbackDetailActivity is started from the adapter's activity with the detail object under
 * the "detail" extra.
 */
package com.callalio.page.main.feedback

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.FeedbackListResult

class FeedbackItemClickListener(
    private val feedback: FeedbackListResult,
    private val outer: FeedbackListActivity.FeedbackAdapter,
    private val holder: BaseViewHolder,
    val detail: FeedbackListResult
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent(outer.activity, FeedbackDetailActivity::class.java)
        intent.putExtra("detail", detail)
        outer.activity.startActivity(intent)
    }
}
