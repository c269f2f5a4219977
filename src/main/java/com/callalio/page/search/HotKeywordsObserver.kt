/*
 * Replaces the activity's hot keyword list with a successful, non-empty server list and refreshes
 * the hot adapter. A failure, null data or an empty list leaves the previous keywords on screen.
 */
package com.callalio.page.search

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

internal class HotKeywordsObserver(private val activity: SearchActivity) :
        Observer<RetrofitBaseBean<List<String>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<String>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                if (it.isNotEmpty()) {
                    if (activity.hotKeywordList.isNotEmpty()) {
                        activity.hotKeywordList.clear()
                    }
                    activity.hotKeywordList.addAll(it)
                    activity.hotAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
