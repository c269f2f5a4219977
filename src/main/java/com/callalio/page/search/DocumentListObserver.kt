/*
 * Handles each extra page of documents for the synthesis tab. It always stops the refresh
 * indicator, then appends a non-empty result to the document list row and advances pageIndex, so
 * the next load-more asks for the following page.
 */
package com.callalio.page.search

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.DocumentListBean
import com.callalio.bean.RetrofitBaseBean

internal class DocumentListObserver(val page: SearchSynthesisFragment) :
    Observer<RetrofitBaseBean<DocumentListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<DocumentListBean>) {
        // This runs before the success check, so a failed response still ends the refresh
        // animation.
        page.requireView().findViewById<SmartRefreshLayout>(R.id.resource_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            bean.data?.result?.let {
                if (it.isNotEmpty()) {
                    for (log in page.resourceList) {
                        // Only the row whose name matches the one SearchResultsObserver gives the
                        // document list receives the new items.
                        if (log.name == "资料列表") {
                            log.softs.addAll(it)
                        }
                    }
                    page.pageIndex += 1
                }
                page.resourceAdapter.notifyDataSetChanged()
            }
        }
    }
}
