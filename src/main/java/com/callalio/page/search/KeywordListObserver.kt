/*
 * Passes keywords from a successful response to the fragment's resourceAdapter; a failure or null
 * data leaves its list unchanged.
 */
package com.callalio.page.search

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

class KeywordListObserver(private val fragment: SearchResourceFragment): Observer<RetrofitBaseBean<List<String>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<String>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                fragment.resourceAdapter.setSegmentationList(it)
            }
        }
    }
}
