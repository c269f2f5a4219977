/*
 * Appends a fetched page of documents to the user page's resource list and advances its page
 * counter. The refresh spinner is stopped first, on every reply.
 */
package com.callalio.page.infopage

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.DocumentListBean
import com.callalio.bean.RetrofitBaseBean

//加载资料数据观察者
class UserInfoDocumentObserver(private val activity: UserInfoPageActivity) :
    Observer<RetrofitBaseBean<DocumentListBean>> {
    override fun onChanged(sBean: RetrofitBaseBean<DocumentListBean>) {
        activity.findViewById<SmartRefreshLayout>(R.id.resource_refresh_layout).finishRefresh()
        if (sBean.isSuccess) {
            sBean.data?.result?.let { softList ->
                //判断数据是否为空
                if (softList.isNotEmpty()) {
                    // Every entry carrying the document-list name receives the page. If there is
                    // no such entry, the items are not stored, but pageIndex still advances.
                    for (i in 0 until activity.resourceList.size) {
                        if (activity.resourceList[i].name == "资料列表") {
                            activity.resourceList[i].softs.addAll(softList)
                        }
                    }
                    //页码加一
                    activity.pageIndex++
                }
                // An empty page leaves pageIndex unchanged but still refreshes the adapter.
                activity.resourceAdapter.notifyDataSetChanged()
            }
        }
    }
}
