/*
 * Applies one page of attention-list results from an observed response to the activity's shared
 * list, pageIndex and adapter.
 */
package com.callalio.page.infopage

import androidx.lifecycle.Observer
import com.callalio.bean.AttentionListBean
import com.callalio.bean.RetrofitBaseBean

internal class AttentionListObserver(private val activity: AttentionTaActivity) :
    Observer<RetrofitBaseBean<AttentionListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<AttentionListBean>) {
        if (bean.isSuccess && bean.data != null) {
            bean.data?.let { data ->
                data.result?.let {
                    // Page 1 is a fresh load, so old rows are dropped first, and an empty page 1
                    // leaves the list empty.
                    if (activity.pageIndex == 1) {
                        activity.attentionList.clear()
                    }
                    if (it.isNotEmpty()) {
                        activity.attentionList.addAll(it)
                        // Only a non-empty page advances pageIndex; for example, 10 rows on page 1
                        // leave pageIndex at 2, and an empty page leaves it unchanged.
                        activity.pageIndex += 1
                    }
                    activity.attentionAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
