/*
 * Applies one page of live courses from the network to the activity's list. When pageNum is 1 the
 * list is cleared, so a refresh replaces the rows instead of appending to them. After appending,
 * it redraws and scrolls the list, then shows the empty view if no courses are held. Once the list
 * holds the server's total, it turns off load-more and adds the footer.
 */
package com.soldatix.training.page.live

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.bean.LiveListBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

internal class LiveListObserver internal constructor(private val activity: TrainingLiveListActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>> {
    override fun onChanged(courseBeanRetrofitBaseBean: RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>) {
        // This is called before any check, so the refresh or load-more indicator stops even when
        // the response failed or had no list.
        activity.finishRefreshLoadMore()
        if (courseBeanRetrofitBaseBean.isSuccess && courseBeanRetrofitBaseBean.data != null) {
            val data = courseBeanRetrofitBaseBean.data!!
            if (data.data != null) {
                val total = data.data!!.total.toInt()
                if (data.data!!.list != null) {
                    if (activity.pageNum == 1) {
                        activity.courseList.clear()
                    }
                    // The index is read before the append. For example, 20 items already shown
                    // gives 15, so the list scrolls near the old end. On a near-empty adapter the
                    // value can be negative.
                    val index = activity.courseAdapter.itemCount - 5
                    activity.courseList.addAll(data.data!!.list!!)
                    activity.courseAdapter.notifyDataSetChanged()
                    activity.findViewById<RecyclerView>(R.id.rv_live_course).scrollToPosition(index)
                    if (activity.courseList.isEmpty()) {
                        activity.courseAdapter.setEmptyView(activity.getEmptyDataView())
                    } else {
                        // For example, a total of 43 with 43 items held ends paging. Using >=
                        // means a larger local count stops paging too.
                        if (activity.courseList.size >= total) {
                            activity.findViewById<SmartRefreshLayout>(R.id.live_refresh_layout)
                                .setEnableLoadMore(false)
                            activity.courseAdapter.setFooterView(activity.getFooterView())
                        }
                    }
                }
            }
        }
    }
}
