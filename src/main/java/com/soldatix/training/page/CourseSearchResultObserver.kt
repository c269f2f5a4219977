/*
 * Applies one page of course search results to the activity's shared courseList and
 * searchResultAdapter. pageIndex decides the mode. Page 1 replaces the list and redraws
 * everything, while later pages append and notify only the inserted range. pageIndex moves forward
 * only after a non-empty page. An empty or missing list on a later page ends paging by disabling
 * load-more and adding a footer view.
 */
package com.soldatix.training.page

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.CourseSearchResultBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 课程搜索结果观察者
 */
internal class CourseSearchResultObserver(private val activity: TrainingSearchActivity) : Observer<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>> {

    override fun onChanged(it: RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>) {
        // Both loading indicators are stopped before the success check, so they also stop when the
        // request fails.
        activity.findViewById<SmartRefreshLayout>(R.id.t_refresh_search_result).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.t_refresh_search_result).finishRefresh()
        if (it.isSuccess) {
            it.data?.data?.let { bean ->
                if (activity.pageIndex == 1) {
                    if (activity.courseList.isNotEmpty()) {
                        // Clearing only on page 1 makes a new search or refresh replace the old
                        // results instead of appending to them.
                        activity.courseList.clear()
                    }
                }
                bean.list?.let { list ->
                    activity.findViewById<TextView>(R.id.t_search_result_tip).text =
                        activity.getString(R.string.t_search_result_count, bean.total, activity.currentKeyword)
                    if (list.isNotEmpty()) {
                        activity.courseList.addAll(list)
                        if (activity.pageIndex == 1) activity.searchResultAdapter.notifyDataSetChanged()
                        else {
                            // Start of the appended block: with 20 items before and 10 new, size
                            // is 30 and positions 20 to 29 are inserted. The guard keeps the index
                            // from going below 0.
                            val index = if (activity.courseList.size - list.size >= 0) activity.courseList.size - list.size else 0
                            activity.searchResultAdapter.notifyItemRangeInserted(index, list.size)
                        }
                        // Advanced only when items arrived, so an empty page leaves pageIndex
                        // unchanged.
                        activity.pageIndex++
                    } else {
                        if (activity.pageIndex == 1) {
                            activity.searchResultAdapter.notifyDataSetChanged()
                            // An empty first page also clears any end footer left from a previous
                            // search.
                            activity.searchResultAdapter.removeAllFooterView()
                        } else {
                            // An empty later page means no more results, so load-more is switched
                            // off and the end footer is shown.
                            activity.findViewById<SmartRefreshLayout>(R.id.t_refresh_search_result).setEnableLoadMore(false)
                            val footerView = LayoutInflater.from(activity).inflate(R.layout.t_item_common_footer, null, false)
                            activity.searchResultAdapter.addFooterView(footerView)
                        }
                    }
                    activity.findViewById<LinearLayout>(R.id.t_search_result_container).visibility = View.VISIBLE
                    activity.findViewById<ScrollView>(R.id.t_search_content).visibility = View.GONE
                } ?: run {
                    // A null list is handled like an empty one, except that the tip text and the
                    // container swap happen only on page 1.
                    if (activity.pageIndex == 1) {
                        activity.findViewById<LinearLayout>(R.id.t_search_result_container).visibility = View.VISIBLE
                        activity.findViewById<ScrollView>(R.id.t_search_content).visibility = View.GONE
                        activity.findViewById<TextView>(R.id.t_search_result_tip).text =
                            activity.getString(R.string.t_search_result_count, bean.total, activity.currentKeyword)
                        activity.searchResultAdapter.notifyDataSetChanged()
                        activity.searchResultAdapter.removeAllFooterView()
                    } else {
                        activity.findViewById<SmartRefreshLayout>(R.id.t_refresh_search_result).setEnableLoadMore(false)
                        val footerView = LayoutInflater.from(activity).inflate(R.layout.t_item_common_footer, null, false)
                        activity.searchResultAdapter.addFooterView(footerView)
                    }
                }
            }
        }
    }
}
