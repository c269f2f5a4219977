package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.ArticleList
import com.callalio.bean.RetrofitBaseBean

/**
 * 描述：文章列表返回
 */
internal class ArticleListObserver(private val activity: ArticleListActivity) :
    Observer<RetrofitBaseBean<ArticleList>> {
    /**
     * Both layout calls run before the success check, so they happen on every response, including
     * failures and null data.
     */
    override fun onChanged(bean: RetrofitBaseBean<ArticleList>) {
        activity.findViewById<SmartRefreshLayout>(R.id.article_refresh_layout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.article_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            val list = bean.data?.result
            if (list != null) {
                // Page 1 replaces the list. Later pages append to it.
                if (activity.pageIndex == 1) {
                    activity.articles.clear()
                }
                // pageIndex advances only when rows arrive. With pageIndex 1 and 20 rows, the list
                // holds 20 and pageIndex becomes 2. An empty next page keeps 2, so the same page
                // is requested again.
                if (!list.isNullOrEmpty()) {
                    activity.articles.addAll(list)
                    activity.pageIndex++
                }
                // Runs even when nothing was added, so a cleared first page is shown as empty.
                activity.adapter.notifyDataSetChanged()
            }
        }
    }
}
