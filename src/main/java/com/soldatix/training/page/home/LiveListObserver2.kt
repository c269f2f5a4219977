/*
 * Applies each course-list response to WatchLiveFragment. It stops the refresh layout's
 * indicators, merges the page into the shared list, and switches between the list and the empty
 * view. The fragment's adapter wraps that same list, so changes appear only after the notify call
 * here. The fragment's view must exist when a response arrives.
 */
package com.soldatix.training.page.home

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.bean.LiveListBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

class LiveListObserver2(private val fragment: WatchLiveFragment) :
    Observer<RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<LiveListBean<LiveCourseBean>>>) {
        // Both indicators stop on every response, success or failure, so a failed load does not
        // leave a spinner running.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.t_refresh_record).finishLoadMore()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.t_refresh_record).finishRefresh()
        if (bean.isSuccess) {
            // A null list at any level leaves the current items as they are. For example, page 2
            // with 10 items on top of 10 existing items gives 20.
            val list = bean.data?.data?.list
            if (list != null) {
                // The first page replaces the current list
                if (bean.data?.data?.pageNum == 1) {
                    fragment.mLiveCourseList.clear()
                }
                fragment.mLiveCourseList.addAll(list)
            }
            fragment.mLiveListAdapter.notifyDataSetChanged()
        }

        // Runs after failures too, so an empty list shows the empty view even when the request
        // failed.
        if (fragment.mLiveCourseList.isEmpty()) {
            fragment.requireView().findViewById<View>(R.id.t_study_record_empty).visibility = View.VISIBLE
            fragment.requireView().findViewById<RecyclerView>(R.id.t_recycler_live_record).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<View>(R.id.t_study_record_empty).visibility = View.GONE
            fragment.requireView().findViewById<RecyclerView>(R.id.t_recycler_live_record).visibility = View.VISIBLE
        }
    }
}
