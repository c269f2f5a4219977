/*
 * Observer for book list page results that stops both refresh-layout spinners, then merges
 * successful results into the activity's article list and advances its page counter.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.BookListBean
import com.callalio.bean.RetrofitBaseBean

internal class BookListDataObserver constructor(private val activity: BookListActivity): Observer<RetrofitBaseBean<BookListBean>> {
    override fun onChanged(it: RetrofitBaseBean<BookListBean>?) {


        // Both finish calls run before the success check, so the spinner stops even when the
        // response fails or carries no data.
        activity.findViewById<SmartRefreshLayout>(R.id.book_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.book_refresh_layout).finishRefresh()

        // A null emission throws here because of the non-null assertion.
        if (it!!.isSuccess) {
            it.data?.result?.let {result ->
                if (activity.pageIndex == 1) {
                    // Page 1 means a fresh refresh, so old rows are dropped before the new ones
                    // are added.
                    activity.articleList.clear()
                }
                if (result.isNotEmpty()) {
                    activity.articleList
                        .addAll(result)
                    // The page advances only when rows arrived, so an empty page asks for the same
                    // index next time.
                    activity.pageIndex = activity.pageIndex + 1
                }
                activity.articleAdapter.notifyDataSetChanged()
            }
        }
    }
}
