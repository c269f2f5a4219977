/*
 * Applies a paged studio course response to TrainingStudioActivity's courseList, adapter and
 * pageNum. Only the refresh indicator is stopped, and a failed response changes nothing else. When
 * pageNum is 1 the response replaces the list; otherwise it is appended. pageNum advances only
 * after a non-empty page, and an empty or missing later page disables load-more and adds the
 * studio footer.
 */
package com.soldatix.training.page.course

import android.view.LayoutInflater
import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.bean.TrainingPagingBean
import com.callalio.bean.RetrofitBaseBean

class StudioCourseListObserver(private val activity: TrainingStudioActivity) : Observer<RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<CourseBean>>>> {
    override fun onChanged(t: RetrofitBaseBean<TrainingBaseBean<TrainingPagingBean<CourseBean>>>) {
        activity.findViewById<SmartRefreshLayout>(R.id.t_studio_refresh).finishRefresh()
        if (t.isSuccess) {
            // Clearing comes before the null and empty checks, so a first page without items
            // leaves an empty list.
            if (activity.pageNum == 1 && activity.courseList.isNotEmpty()) {
                activity.courseList.clear()
            }
            t.data?.data?.list?.let {
                if (it.isNotEmpty()) {
                    activity.courseList.addAll(it)
                    if (activity.pageNum == 1) {
                        activity.adapter.removeAllFooterView()
                        activity.adapter.notifyDataSetChanged()
                    } else {
                        // Start of the appended block, clamped at 0. With 10 items shown and 10
                        // added, the size of 20 gives a start of 10, so positions 10 through 19
                        // are announced with no header offset.
                        val start = if (activity.courseList.size - it.size >= 0) activity.courseList.size - it.size else 0
                        activity.adapter.notifyItemRangeInserted(start, it.size)
                    }
                    activity.pageNum = activity.pageNum + 1
                    activity.findViewById<SmartRefreshLayout>(R.id.t_studio_refresh).setEnableLoadMore(true)
                } else {
                    if (activity.pageNum == 1) {
                        activity.adapter.notifyDataSetChanged()
                        activity.adapter.removeAllFooterView()
                    } else {
                        activity.findViewById<SmartRefreshLayout>(R.id.t_studio_refresh).setEnableLoadMore(false)
                        val footView = LayoutInflater.from(activity).inflate(R.layout.t_item_studio_footer, null, false)
                        // StudioItemSpacingDecoration leaves out the bottom spacing for items
                        // whose first child carries this tag.
                        footView.tag = "footer"
                        activity.adapter.addFooterView(footView)
                    }
                }
            } ?: apply {
                // A null list follows the same first-page and later-page rules as an empty one.
                if (activity.pageNum == 1) {
                    activity.adapter.removeAllFooterView()
                    activity.adapter.notifyDataSetChanged()
                } else {
                    activity.findViewById<SmartRefreshLayout>(R.id.t_studio_refresh).setEnableLoadMore(false)
                    val footView = LayoutInflater.from(activity).inflate(R.layout.t_item_studio_footer, null, false)
                    activity.adapter.addFooterView(footView)
                }
            }
        }
    }
}
