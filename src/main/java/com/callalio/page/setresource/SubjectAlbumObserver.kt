/*
 * Applies each album-list response to SubjectListActivity. It stops both spinners whatever the
 * outcome, then on success merges the page into subjectList. Page 1 clears the old items first.
 * pageIndex advances only on a non-empty page, so the next request repeats the page that came back
 * empty.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.AlbumListBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 科类套卷查询观察者
 */
class SubjectAlbumObserver(private val activity: SubjectListActivity): Observer<RetrofitBaseBean<AlbumListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<AlbumListBean>) {
        activity.findViewById<SmartRefreshLayout>(R.id.subject_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.subject_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            bean.data?.result?.let { list ->
                if (activity.pageIndex == 1) {
                    activity.subjectList.clear()
                }
                if (list.isNotEmpty()) {
                    activity.subjectList.addAll(list)
                    activity.pageIndex += 1
                }
                activity.subjectAdapter.notifyDataSetChanged()
            }
        }
    }
}
