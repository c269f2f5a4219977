/*
 * Logs the tap and reports the adapter's itemViewType together with this tag's itemId to the
 * adapter's listener. Nothing is reported while no listener is set.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 筛选标签点击事件
 *
 */
internal class FilterItemClickListener(private val adapter: CourseFilterChildAdapter, private val itemId: Long) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view);
        adapter.listener?.onConditionChoose(adapter.itemViewType, itemId)
    }
}
