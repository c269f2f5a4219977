/*
 * Handles each response of the document list load for a recommend page. It stops the refresh and
 * load-more indicators and updates the fragment's shared resourceList, then advances pageIndex.
 * For date pages, when a page comes back empty, it moves dateIndex back one day.
 */
package com.callalio.page.main.recommend

import androidx.lifecycle.Observer
import com.callalio.bean.Document
import com.callalio.bean.RetrofitBaseBean
import kotlinx.android.synthetic.main.fragment_recommend_detail.*
import java.util.Calendar
import java.util.Date

class RecommendDataObserver(private val fragment: RecommendDetailFragment) :
        Observer<RetrofitBaseBean<List<Document>>> {

    override fun onChanged(it: RetrofitBaseBean<List<Document>>) {
        // Both indicators stop and loading hides before the success check, so a failed response
        // also ends them and leaves the list and paging state as they were.
        fragment.recommend_refresh.finishLoadMore()
        fragment.recommend_refresh.finishRefresh()
        fragment.hideLoading()
        if (it.isSuccess) {
            it.data?.let { data ->
                when (fragment.recommendType) {
                    // Clearing happens only on page 1, which a pull-to-refresh or user-setting
                    // change sets again; later pages are appended.
                    RecommendDetailFragment.TYPE_RECOMMEND -> if (fragment.pageIndex == 1) {
                        fragment.resourceList.clear()
                    }
                    RecommendDetailFragment.TYPE_DATE -> {
                        // pageIndex is also 1 right after rolling back to an earlier day, so the
                        // date check keeps that day's items from wiping today's; only page 1 of
                        // today clears.
                        if (fragment.pageIndex == 1 && fragment.sdf.format(fragment.dateIndex) == fragment.sdf.format(Date())) {
                            fragment.resourceList.clear()
                        }
                    }
                }

                if (data.isNotEmpty()) {
                    fragment.resourceList.addAll(data)
                    // pageIndex grows only when data arrived; an empty page in recommend mode
                    // leaves it as is, so the next load asks for the same page.
                    fragment.pageIndex++
                } else {
                    // The current day is exhausted: continue paging from the previous day
                    if (fragment.recommendType == RecommendDetailFragment.TYPE_DATE) {
                        fragment.pageIndex = 1
                        val calendar = Calendar.getInstance()
                        calendar.time = fragment.dateIndex
                        // Calendar handles month and year boundaries when stepping back one day.
                        calendar.add(Calendar.DATE, -1)
                        fragment.dateIndex = calendar.time
                    }
                }
                fragment.resourceAdapter.notifyDataSetChanged()
            }
        }
    }

}
