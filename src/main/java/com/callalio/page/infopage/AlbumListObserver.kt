/*
 * Handles one page of album results for the organization page. It stops the pull-to-refresh
 * spinner first. On a successful, non-empty page it makes sure the two title rows exist in the
 * shared resourceList, appends the page's items under the 专题列表 row and advances pageIndex.
 */
package com.callalio.page.infopage

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.AlbumListBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SearchLogNew

/**
 * 专题列表监听
 */
internal class AlbumListObserver<T> constructor(private val activity: OrgInfoPageActivity) : Observer<RetrofitBaseBean<AlbumListBean>> {
    override fun onChanged(t: RetrofitBaseBean<AlbumListBean>) {
        // This runs before the success check, so the refresh indicator stops even when the request
        // failed.
        activity.findViewById<SmartRefreshLayout>(R.id.resource_refresh_layout).finishRefresh()
        if (t?.isSuccess == true) {
            t.data?.result?.let { result ->
                if (result.isNotEmpty()) {
                    // Title rows are added only while pageIndex is 1, so resetting pageIndex
                    // without also emptying resourceList would add them a second time.
                    if (activity.pageIndex == 1) {
                        var albumTitle = SearchLogNew(1, "全部书籍", 0)
                        activity.resourceList.add(albumTitle)

                        albumTitle = SearchLogNew(2, "专题列表", 0)
                        activity.resourceList.add(albumTitle)
                    }

                    activity.resourceList.forEach {
                        if (it.name == "专题列表") {
                            it.subjects.addAll(result)
                        }
                    }
                    // An empty page leaves pageIndex unchanged, but the adapter is still
                    // refreshed.
                    activity.pageIndex++
                }
                activity.resourceAdapter.notifyDataSetChanged()
            }
        }
    }
}
