/*
 * Appends a later page of documents to a SchoolInfoPageActivity's resource list when the observed
 * LiveData delivers a response. The activity holds pageIndex, resourceList and the adapter. When
 * pageIndex is 1 two section rows are created first, then each non-empty page adds its documents
 * to the row named 资源列表 and moves pageIndex forward.
 */
package com.callalio.page.infopage

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.DocumentListBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SearchLog

class DocumentListObserver<T> constructor(val activity: SchoolInfoPageActivity) :
    Observer<RetrofitBaseBean<DocumentListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<DocumentListBean>) {
        // The refresh indicator is stopped before the success check, so it also stops on failed
        // responses.
        activity.findViewById<SmartRefreshLayout>(R.id.resource_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            val result = bean.data?.result

            if (result != null) {
                if (result.isNotEmpty()) {
                    if (activity.pageIndex == 1) {
                        activity.resourceList.add(SearchLog(1, "全部资源", 0))
                        activity.resourceList.add(SearchLog(2, "资源列表", 0))
                    }

                    activity.resourceList.forEach { item: SearchLog ->
                        if (item.name == "资源列表") {
                            item.softs.addAll(result)
                        }
                    }

                    activity.pageIndex++
                }
                // The adapter is refreshed for an empty page too, but only when result is not
                // null.
                activity.resourceAdapter.notifyDataSetChanged()
            }
        }
    }
}
