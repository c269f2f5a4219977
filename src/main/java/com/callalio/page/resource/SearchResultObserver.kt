/*
 * Applies one page of search results to ResourceListActivity. Both the load-more and refresh
 * indicators are stopped first, whatever the outcome. On success with a non-null result list, page
 * 1 replaces resourceList and later pages are appended, then the adapter and screen text are
 * refreshed.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SearchResourceBean

internal class SearchResultObserver(private val activity: ResourceListActivity) : Observer<RetrofitBaseBean<SearchResourceBean>> {
    override fun onChanged(bean: RetrofitBaseBean<SearchResourceBean>) {
        activity.findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            bean.data?.result?.let {
                if (activity.pageIndex == 1) {
                    activity.resourceList.clear()
                }
                // 只有拿到数据时才翻到下一页
                if (it.isNotEmpty()) {
                    activity.resourceList.addAll(it)
                    // pageIndex is the next page to request. For example, page 1 returning items
                    // moves it to 2, while an empty page leaves it unchanged.
                    activity.pageIndex++
                }
                activity.resourceAdapter.notifyDataSetChanged()
                activity.notifyScreenTextChange()
            }
        }
    }
}
