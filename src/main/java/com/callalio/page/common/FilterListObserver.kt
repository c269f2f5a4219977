/*
 * Fills every type 1 filter layout with the list from a successful response and redraws the whole
 * adapter.
 */
package com.callalio.page.common

import androidx.lifecycle.Observer
import com.callalio.bean.FilterBean
import com.callalio.bean.RetrofitBaseBean

class FilterListObserver(private val owner: FilterDialogFragment) : Observer<RetrofitBaseBean<List<FilterBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<FilterBean>>?) {
        bean!!.let {
            if (it.isSuccess) {
                it.data?.let { list ->
                    owner.filterLayoutList.filter { it.type == 1 }.forEach {
                        // Only the entry whose id is "0" starts selected. The same bean objects
                        // are then added to every type 1 layout, so the layouts share their
                        // selection state.
                        list.forEach { bean ->
                            bean.selected = bean.id == "0"
                        }
                        it.items?.clear()
                        it.items?.addAll(list)
                    }
                    owner.filterCommonAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
