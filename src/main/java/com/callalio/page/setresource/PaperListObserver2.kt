/*
 * Feeds a successful string-list result into the paper adapter's segmentation list; a failed
 * result or null data leaves the adapter unchanged.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

internal class PaperListObserver2(private val activity: PaperListActivity) : Observer<RetrofitBaseBean<List<String>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<String>>) {
        if (bean.isSuccess) {
            bean.data?.run {
                activity.paperAdapter.setSegmentationList(this)
            }
        }
    }
}
