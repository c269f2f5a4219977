/*
 * Applies one page of paper results to PaperListActivity. Page 1 replaces paperList, later pages
 * append to it, and pageIndex moves forward only when items arrive.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.PaperListBean
import com.callalio.bean.RetrofitBaseBean

internal class PaperListObserver3(private val activity: PaperListActivity) : Observer<RetrofitBaseBean<PaperListBean>> {

    override fun onChanged(it: RetrofitBaseBean<PaperListBean>) {
        // Both indicators stop before the success check, so a failed request still ends the
        // spinner.
        activity.findViewById<SmartRefreshLayout>(R.id.paper_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.paper_refresh_layout).finishRefresh()
        if (it.isSuccess) {
            it.data?.run {
                result?.run {
                    if (activity.pageIndex == 1) {
                        activity.paperList.clear()
                    }
                    if (isNotEmpty()) {
                        activity.paperList.addAll(this)
                        // For example, pageIndex 1 with 20 items replaces the list and moves on to
                        // page 2, while an empty page keeps the index.
                        activity.pageIndex++
                    }
                    activity.paperAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
