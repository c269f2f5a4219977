/*
 * Pull-up load-more raises the activity's pageIndex before getData, so the fetched page is
 * appended, not replacing the list.
 */
package com.callalio.page.main.feedback

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class LoadMoreListener(
    val activity: FeedbackListActivity
) : OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.pageIndex++
        activity.getData()
    }
}
