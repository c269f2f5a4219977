/*
 * Applies a category course search response to TrainingCategoryActivity, which holds the course
 * list, adapter and pageIndex. Both the refresh and load-more indicators stop first, whatever the
 * outcome. A failed response or missing data changes nothing else. When pageIndex is 1 the
 * response replaces the list and everything is redrawn; on later pages it is appended. pageIndex
 * advances only after a non-empty page, and an empty or missing later page turns off load-more and
 * adds the common footer.
 */
package com.soldatix.training.page.course

import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.CourseSearchResultBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

class CategoryCourseObserver(private val activity: TrainingCategoryActivity) : Observer<RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>> {
    override fun onChanged(t: RetrofitBaseBean<TrainingBaseBean<CourseSearchResultBean>>) {
        activity.findViewById<SmartRefreshLayout>(R.id.t_category_refresh).finishRefresh()
        activity.findViewById<SmartRefreshLayout>(R.id.t_category_refresh).finishLoadMore()
        if (t.isSuccess) {
            val searchResult = t.data?.data
            searchResult?.let {
                // The count comes from getTotal, not from how many items have been loaded so far.
                activity.findViewById<TextView>(R.id.t_category_quantity).text = activity.resources.getString(R.string.t_category_count, it.getTotal())
                // Clearing happens before the list is inspected, so a first page with a null or
                // empty list still empties the screen.
                if (activity.pageIndex == 1 && activity.courseList.isNotEmpty()) {
                    activity.courseList.clear()
                }
                val list = it.getList()
                (list?.let {
                    if (list.isNotEmpty()) {
                        activity.courseList.addAll(list)
                        if (activity.pageIndex == 1) {
                            activity.courseAdapter.removeAllFooterView()
                            activity.courseAdapter.notifyDataSetChanged()
                        } else {
                            // Start of the appended block, e.g. 30 items after adding 10 gives 20.
                            // It is clamped at 0. The adapter's header row comes before the items.
                            val start = if (activity.courseList.size - list.size >= 0) activity.courseList.size - list.size else 0
                            // With 20 items already shown and 10 added, adapter positions 21
                            // through 30 are announced.
                            activity.courseAdapter.notifyItemRangeInserted(start + 1, list.size)
                        }
                        // Only a non-empty page moves pageIndex on, so an empty or missing page
                        // leaves it where it was.
                        activity.pageIndex++
                        activity.findViewById<SmartRefreshLayout>(R.id.t_category_refresh).setEnableLoadMore(true)
                    } else {
                        if (activity.pageIndex == 1) {
                            activity.courseAdapter.removeAllFooterView()
                            activity.courseAdapter.notifyDataSetChanged()
                        } else {
                            // Disabling load-more ends paging after an empty later page, and the
                            // inflated footer is attached below the list.
                            activity.findViewById<SmartRefreshLayout>(R.id.t_category_refresh).setEnableLoadMore(false)
                            val footView = LayoutInflater.from(activity).inflate(R.layout.t_item_common_footer, null, false)
                            activity.courseAdapter.addFooterView(footView)
                        }
                    }
                } ?: apply {
                    // A null list follows the same first-page and later-page rules as an empty
                    // one.
                    if (activity.pageIndex == 1) {
                        activity.courseAdapter.removeAllFooterView()
                        activity.courseAdapter.notifyDataSetChanged()
                    } else {
                        activity.findViewById<SmartRefreshLayout>(R.id.t_category_refresh).setEnableLoadMore(false)
                        val footView = LayoutInflater.from(activity).inflate(R.layout.t_item_common_footer, null, false)
                        activity.courseAdapter.addFooterView(footView)
                    }
                })
            }
        }
    }
    
}
