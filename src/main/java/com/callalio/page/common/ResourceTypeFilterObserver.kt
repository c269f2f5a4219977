/*
 * Rebuilds the type 4 filter rows as "resourceTypeId" options from a successful response. Each
 * option is marked selected when its id matches a default held on the owner.
 */
package com.callalio.page.common

import androidx.lifecycle.Observer
import com.callalio.bean.FilterBean
import com.callalio.bean.RetrofitBaseBean

class ResourceTypeFilterObserver(private val owner: FilterDialogFragment) : Observer<RetrofitBaseBean<List<FilterBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<FilterBean>>?) {
        bean!!.let {
            if (it.isSuccess) {
                it.data?.let { list ->
                    owner.filterLayoutList.filter { it.type == 4 }.forEach {
                        // Items are cleared before they are re-added, so repeated emissions
                        // replace the options instead of appending duplicates.
                        it.items?.clear()
                        list.forEach { bean ->
                            it.items?.add(
                                FilterBean(
                                    "resourceTypeId",
                                    bean.id,
                                    bean.name,
                                    bean.id == owner.defaultExamScope
                                )
                            )
                        }
                    }
                    // Only adapter position 4 is redrawn, so the type 4 layout must sit at that
                    // position for the change to show.
                    owner.filterCommonAdapter.notifyItemChanged(4)
                }
            }
        }
    }
}
