/*
 * Replaces the activity's searchKeywords with a successful, non-empty server list. A blank search
 * box walks these keywords. A failure, null data or an empty list keeps the old keywords.
 */
package com.callalio.page.search

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SearchKeyword

internal class SearchKeywordsObserver(private val activity: SearchActivity) :
        Observer<RetrofitBaseBean<List<SearchKeyword>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SearchKeyword>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                if (it.isNotEmpty()) {
                    activity.searchKeywords.clear()
                    activity.searchKeywords.addAll(it)
                }
            }
        }
    }
}
