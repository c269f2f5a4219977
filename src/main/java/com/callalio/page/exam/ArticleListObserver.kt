/*
 * Applies a page of article results to the activity. It stops both refresh-layout animations, then
 * on success replaces the list on page 1 or appends to it on later pages. pageIndex advances only
 * when the page had items.
 */
package com.callalio.page.exam

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.ArticleList
import com.callalio.bean.RetrofitBaseBean

internal class ArticleListObserver(val activity: ZhongkaoArticleActivity) : Observer<RetrofitBaseBean<ArticleList>> {
    override fun onChanged(bean: RetrofitBaseBean<ArticleList>) {
        // Both finish calls run before the success check, so a failed response still ends the
        // loading animation.
        activity.findViewById<SmartRefreshLayout>(R.id.article_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.article_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            bean.data?.apply {

                this.result?.apply {
                    // Page 1 means a fresh load, so old entries are cleared even if the new page
                    // is empty.
                    if (activity.pageIndex == 1) {
                        activity.articleList.clear()
                    }
                    if (this.isNotEmpty()) {
                        activity.articleList.addAll(this)
                        // Example: page 2 with 10 items appends them and sets pageIndex to 3,
                        // while an empty page leaves it at 2.
                        ++activity.pageIndex
                    }
                    activity.articleAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
