/*
 * Turns each paged history response into the activity's grouped list and redraws it. Page 1
 * replaces the list, later pages merge into it, and pageIndex goes up after each page that carries
 * data.
 */
package com.callalio.page.main.mine.history

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.HistoryDto
import com.callalio.bean.HistoryListBean
import com.callalio.bean.HistoryResult
import com.callalio.bean.RetrofitBaseBean

internal class HistoryListObserver constructor(private val activity: MineHistoryActivity) : Observer<RetrofitBaseBean<HistoryListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<HistoryListBean>) {
        // Loading and both refresh indicators stop first, so they end even when the request failed
        // or returned no data.
        activity.hideLoading()
        activity.findViewById<SmartRefreshLayout>(R.id.history_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.history_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            bean.data?.let { historyList ->
                if (activity.pageIndex == 1) {
                    // Only page 1 clears the list; any later page appends to what is already held.
                    activity.historyDtos.clear()
                }
                // Entries sharing a time tag go into one list group (type 2) below a header (type 1)
                historyList.result.forEach { history: HistoryResult ->
                    val dto = activity.historyDtos.find { it.type == 2 && it.date == history.timeTag }
                    if (dto != null) {
                        dto.list.add(history)
                    } else {
                        val start = HistoryDto(1, mutableListOf(), history.timeTag)
                        val dto = HistoryDto(2, mutableListOf(), history.timeTag)
                        dto.list.add(history)
                        activity.historyDtos.add(start)
                        activity.historyDtos.add(dto)
                    }
                }
                activity.pageIndex++
                activity.shortcutAdapter.setEmptyView(R.layout.layout_history_empty,activity.findViewById<RecyclerView>(R.id.rv_history))
                activity.shortcutAdapter.notifyDataSetChanged()
            }
        }
    }
}
