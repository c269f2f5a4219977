/*
 * Passes a successful list of search words to the resource adapter's setSegmentationList. A failed
 * response or null data is ignored.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

/** 搜索词列表 */
class KeywordListObserver(private val activity: ResourceListActivity): Observer<RetrofitBaseBean<List<String>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<String>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.resourceAdapter.setSegmentationList(it)
            }
        }
    }
}
