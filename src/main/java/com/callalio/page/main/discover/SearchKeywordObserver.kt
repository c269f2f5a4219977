package com.callalio.page.main.discover

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SearchKeyword

/**
 * 描述：搜索关键词返回
 */
internal class SearchKeywordObserver(private val host: DiscoverMainFragment) :
    Observer<RetrofitBaseBean<List<SearchKeyword>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SearchKeyword>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                // A null or empty list keeps the previous keywords, link and views.
                if (it.isNotEmpty()) {
                    host.searchKeywords.clear()
                    host.searchKeywords.addAll(bean.data!!)
                    host.requireView().findViewById<TextView>(R.id.search_keyword_tv).visibility = View.VISIBLE
                    // The first keyword sets the hint, searchLink and keyword together, so all
                    // three come from the same entry.
                    host.requireView().findViewById<TextView>(R.id.search_keyword_tv).hint =
                        bean.data!![0].keyword
                    host.searchLink = bean.data!![0].link
                    host.keyword = bean.data!![0].keyword
                    // The search box hint is cleared only when the keyword hint is non-empty.
                    // Otherwise it keeps its own hint.
                    if (!host.requireView().findViewById<TextView>(R.id.search_keyword_tv).hint.isNullOrEmpty()) {
                        host.requireView().findViewById<TextView>(R.id.discover_search_box).hint = ""
                    }
                }
            }
        }
    }
}
