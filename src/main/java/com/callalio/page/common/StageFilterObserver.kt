/*
 * Listens for department list responses and swaps them into the dialog's stage rows, then redraws
 * a single adapter row.
 */
package com.callalio.page.common

import androidx.lifecycle.Observer
import com.callalio.bean.DepartmentBean
import com.callalio.bean.FilterBean
import com.callalio.bean.RetrofitBaseBean

/**
 * Turns department results into "stageId" options for type 8 layouts. Ids become strings so they
 * compare with owner.defaultStageId.
 */
class StageFilterObserver(private val owner: FilterDialogFragment) : Observer<RetrofitBaseBean<List<DepartmentBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<DepartmentBean>>?) {
        // For "document" filters the response is ignored, so the stage rows keep whatever items
        // they already had.
        if (owner.arguments?.getString("filter_type") == "document")
            return
        bean!!.let {
            if (it.isSuccess) {
                it.data?.let { list ->
                    owner.filterLayoutList.filter { it.type == 8 }.forEach {
                        // Clearing first makes each emission a full replacement. For example, if
                        // department id 3 arrives while defaultStageId is "3", that option is
                        // added already selected.
                        it.items?.clear()
                        list.forEach { bean ->
                            it.items?.add(
                                FilterBean(
                                    "stageId",
                                    bean.id.toString(),
                                    bean.name,
                                    bean.id.toString() == owner.defaultStageId
                                )
                            )
                        }
                    }
                    // Only position 2 is notified, so the type 8 stage layout must be at adapter
                    // position 2 or the new options won't appear.
                    owner.filterCommonAdapter.notifyItemChanged(2)
                }
            }
        }
    }
}
