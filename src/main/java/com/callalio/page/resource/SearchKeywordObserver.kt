/*
 * Forwards a successful keyword list to the document adapter through setKeywords; failed responses
 * and null data are ignored.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

internal class SearchKeywordObserver(private val activity: ResourceSearchActivity) : Observer<RetrofitBaseBean<List<String>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<String>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.documentAdapter.setKeywords(it)
            }
        }
    }
}
