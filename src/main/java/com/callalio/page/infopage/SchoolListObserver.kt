/*
 * Applies one page of school search results to the search screen. The refresh spinner is stopped
 * first, even on failure; then, only for a successful response with a non-null result list, page 1
 * clears the list and scrolls to the top, non-empty pages are appended and advance pageIndex, and
 * the adapter is refreshed.
 */
package com.callalio.page.infopage

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SchoolListBean

internal class SchoolListObserver(private val activity: SchoolSearchActivity) : Observer<RetrofitBaseBean<SchoolListBean>> {

    override fun onChanged(schoolListBeanRetrofitBaseBean: RetrofitBaseBean<SchoolListBean>) {

        activity.findViewById<SmartRefreshLayout>(R.id.school_refresh_layout).finishRefresh()

        if (schoolListBeanRetrofitBaseBean.isSuccess) {

            val schoolListBean = schoolListBeanRetrofitBaseBean.data

            if (schoolListBean != null) {

                val list = schoolListBean.result

                if (list != null) {

                    if (activity.pageIndex == 1) {

                        activity.schoolList.clear()

                        activity.findViewById<RecyclerView>(R.id.school_recycler).smoothScrollToPosition(0)

                    }

                    // With pageIndex 1 and 20 results, the list holds 20 schools and pageIndex
                    // becomes 2; an empty page leaves pageIndex unchanged, so the next load asks
                    // for the same page.
                    if (list.isNotEmpty()) {

                        activity.schoolList.addAll(list)

                        activity.pageIndex++

                    }

                    activity.schoolAdapter.notifyDataSetChanged()

                }

            }

        }
    }
}
