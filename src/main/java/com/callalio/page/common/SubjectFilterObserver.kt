/*
 * Fills the type-2 layouts in the host's filterLayoutList from a single-level filter response. It
 * then redraws the whole adapter; a failed response or null data changes nothing.
 */
package com.callalio.page.common

import androidx.lifecycle.Observer
import com.callalio.bean.FilterBean
import com.callalio.bean.RetrofitBaseBean

class SubjectFilterObserver(private val host: FilterDialogFragment) :
        Observer<RetrofitBaseBean<List<FilterBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<FilterBean>>) {
        t.let {
            if (it.isSuccess) {
                it.data?.let { args ->
                    host.filterLayoutList.forEach { layout ->
                        if (layout.type == 2) {
                            args.forEach { item ->
                                item.selected = (item.id == "0")
                            }
                            layout.items?.clear()
                            layout.items?.addAll(args)
                        }
                    }
                    host.filterCommonAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
