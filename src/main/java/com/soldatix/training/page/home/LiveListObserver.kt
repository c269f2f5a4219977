/*
 * Fills the live-course slot, index 2 of learningItems, from the live-list response and keeps at
 * most four courses. It passes the total to the adapter and marks the live style as loaded. It
 * then asks the host to refresh and redraws the whole adapter once every style has loaded.
 */
package com.soldatix.training.page.home

import androidx.core.util.set
import androidx.lifecycle.Observer
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.bean.LiveData
import com.soldatix.training.bean.LiveListBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

class LiveListObserver(private val host: TrainingLearningFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>) {
        // The slot is reset to an empty list first, so a failed or empty response clears earlier
        // live data.
        host.learningItems[2].let { liveItem ->
            liveItem.data = LiveData(mutableListOf())
        }
        
        if (bean.isSuccess) {
            bean.data?.data?.let { liveBean ->
                val liveList = liveBean.list
                if (!liveList.isNullOrEmpty()) {
                    // Example: 6 courses give subList(0, 4), the first four. subList is a view
                    // over liveList, not a copy.
                    val displayList = if (liveList.size > 4) liveList.subList(0, 4) else liveList
                    host.learningItems[2].let { liveItem ->
                        liveItem.data = LiveData(displayList)
                    }
                }
                bean.data?.data?.total
                // The total is passed even when the list is empty or null, and a null total is
                // passed unchanged.
                host.adapter.updateTotal(bean.data?.data?.total)
            }
        }
        
        host.itemVisibility[LearningItemStyle.LIVE.type] = true
        host.refreshIfReady()
        
        if (host.isAllStylesLoaded()) {
            host.adapter.notifyDataSetChanged()
        }
    }
}
