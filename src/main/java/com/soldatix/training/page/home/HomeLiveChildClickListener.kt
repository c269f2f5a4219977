/*
 * Handles taps on child views of a live-course row inside a home item. It sends the tap either to
 * the adapter's home callback or to the live detail screen. The home item must be a LiveData,
 * because its liveList is indexed by the tapped position. The held TrainingLearningAdapter
 * supplies both the callback and the context.
 */
package com.soldatix.training.page.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.HomeItemData
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.bean.LiveData
import com.soldatix.training.enums.OperationStatus
import com.soldatix.training.page.live.TrainingLiveDetailActivity

class HomeLiveChildClickListener(private val item: HomeItemData, private val adapter: TrainingLearningAdapter, private val view: View) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val bean: LiveCourseBean = (item as LiveData).liveList[i]
        // Milliseconds until the live starts: a start 60000 ms from now gives 60000, and a live
        // that has started gives zero or less.
        val countDownTime: Long = bean.startTimeMillis - System.currentTimeMillis()
        // Only a course still in subscribe status that has not started goes to the callback; if no
        // callback is set, the tap does nothing.
        if (bean.operationStatus == OperationStatus.SUBSCRIBE_LIVE.id && countDownTime > 0 ) {
            if (this.adapter.iHomeCallback != null) {
                // name must be non-null here, or the !! throws.
                this.adapter.iHomeCallback?.onItemClick(bean.id, bean.name!!)
            }
        } else {
            // cover must be non-null, or the !! throws.
            TrainingLiveDetailActivity.launch(
                    this.adapter.context, bean.id,
                    bean.startTimeMillis, bean.cover!!)
        }
    }
}
