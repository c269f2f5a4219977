package com.soldatix.training.page.live

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class LiveListItemClickListener internal constructor(private val activity: TrainingLiveListActivity) :
    OnItemClickListener(), BaseQuickAdapter.OnItemClickListener {

    /**
     * A row tap always opens the detail page, whatever the status; cover must be non-null.
     */
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val liveCourseBean = activity.courseList[position]
        TrainingLiveDetailActivity.launch(
            activity,
            liveCourseBean.id,
            liveCourseBean.startTimeMillis,
            liveCourseBean.cover!!
        )
    }
}
