/*
 * Appends each page of document search results to the activity's list and advances its page
 * counter, clearing the list first when page 1 arrives.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.DocumentListBean
import com.callalio.bean.RetrofitBaseBean

internal class SearchDocumentsObserver(private val activity: ResourceSearchActivity) : Observer<RetrofitBaseBean<DocumentListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<DocumentListBean>) {
        // Both refresh-layout indicators are stopped before the success check, so a failed or
        // empty response still ends the spinner.
        activity.findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            bean.data?.let {
                it.result?.let {
                    if (activity.pageNumber == 1) {
                        activity.documentList.clear()
                    }
                    // pageNumber only advances on a non-empty page, so after an empty page the
                    // next load-more asks for the same page again. Page 1 still clears and
                    // notifies, so an empty first page shows an empty list.
                    if (it.isNotEmpty()) {
                        activity.documentList.addAll(it)
                        activity.pageNumber++
                    }
                    activity.documentAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
