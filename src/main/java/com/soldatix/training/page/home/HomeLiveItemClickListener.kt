/*
 * Opens the live detail screen for the tapped row of a home live item. The held item must be a
 * LiveData, and the position indexes its liveList. The context comes from the held
 * TrainingLearningAdapter, not from the adapter passed to the callback.
 */
package com.soldatix.training.page.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.HomeItemData
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.bean.LiveData
import com.soldatix.training.page.live.TrainingLiveDetailActivity

class HomeLiveItemClickListener(
        private val item: HomeItemData,
        private val adapter: TrainingLearningAdapter,
        private val view: View
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // Passes the row's id, start time and cover to the detail screen; a null cover makes the
        // !! throw.
        val liveCourseBean: LiveCourseBean = (item as LiveData).liveList[position]
        TrainingLiveDetailActivity.launch(
                this.adapter.context,
                liveCourseBean.id,
                liveCourseBean.startTimeMillis,
                liveCourseBean.cover!!
        )
    }

}
