/*
 * When a department list result succeeds, stores the entry whose id equals the activity's stageId
 * as the stageId filter, then tells the activity to refresh its screen text.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.DepartmentBean
import com.callalio.bean.FilterBean
import com.callalio.bean.RetrofitBaseBean

internal class DepartmentStageObserver(private val activity: FeatureListActivity) : Observer<RetrofitBaseBean<List<DepartmentBean>>> {
    override fun onChanged(it: RetrofitBaseBean<List<DepartmentBean>>) {
        if (it.isSuccess) {
            // Null data is skipped, and each matching entry rewrites the filter and notifies
            // again.
            it.data?.forEach { departBean ->
                if (departBean.id == activity.stageId) {
                    activity.filterParams["stageId"] = FilterBean("stageId", departBean.id.toString(), departBean.name, true)
                    activity.notifyScreenTextChange()
                }
            }
        }
    }
}
