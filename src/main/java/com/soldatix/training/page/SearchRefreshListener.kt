/*
 * Loads the next page of results when the list is pulled up. The keyword is the search box text
 * read at that moment, not a stored keyword.
 */
package com.soldatix.training.page

import androidx.appcompat.widget.AppCompatEditText
import com.soldatix.client.R

/**
 * 搜索结果列表监听器，按输入框内容加载搜索结果
 */
internal class SearchRefreshListener(private val activity: TrainingSearchActivity) :
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        val etKeyword = activity.findViewById<AppCompatEditText>(R.id.t_search_box)
        activity.loadSearch(etKeyword.text.toString())
    }
}
