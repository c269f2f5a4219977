/*
 * Handles a tap on a filter option by making it the only selected entry, updating the filter label
 * with its name and reloading the list for its type id.
 */
package com.soldatix.training.page.live

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class LiveFilterClickListener internal constructor(private val activity: TrainingLiveListActivity) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clearing every flag first keeps exactly one entry selected. The position indexes
        // filterList directly, so the adapter must show that list in the same order.
        for (liveFilterBean in activity.filterList) {
            liveFilterBean.selected = false
        }
        val liveFilterBean = activity.filterList[position]
        liveFilterBean.selected = true
        activity.setFilterUI(liveFilterBean.name)
        activity.loadLiveListAgain(liveFilterBean.type.id)
    }
}
