/*
 * Opens the live detail screen for a tapped row of the fragment's live course list, using the
 * row's id, start time and cover.
 */
package com.soldatix.training.page.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.page.live.TrainingLiveDetailActivity

class LiveCourseItemClickListener(private val fragment: WatchLiveFragment) :
    OnItemClickListener(), BaseQuickAdapter.OnItemClickListener {
    /**
     * The row is read from mLiveCourseList by position; a detached fragment or a null cover throws
     * a NullPointerException.
     */
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        val bean: LiveCourseBean =
            fragment.mLiveCourseList[i]
        TrainingLiveDetailActivity.launch(
                fragment.activity ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context"), bean.id,
                bean.startTimeMillis, bean.cover!!)
    }
}
