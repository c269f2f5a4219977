/*
 * Fills the type-6 filter layouts of a FilterDialogFragment from a multiple-filter response. On
 * success with data, it pre-selects the option matching the host's defaultExamScope, replaces the
 * layout's items with the response list and redraws adapter row 0.
 */
package com.callalio.page.common

import androidx.lifecycle.Observer
import com.callalio.bean.MultipleFilterBean
import com.callalio.bean.RetrofitBaseBean

class ExamScopeFilterObserver(private val host: FilterDialogFragment) :
        Observer<RetrofitBaseBean<List<MultipleFilterBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<MultipleFilterBean>>) {
        t.let {
            // A failed response or null data leaves the layouts and the adapter untouched.
            if (it.isSuccess) {
                it.data?.let { args ->
                    host.filterLayoutList2.forEach { layout ->
                        if (layout.type == 6) {
                            args.forEach { itemMultiple ->
                                if (itemMultiple.params[0].paramName == "examScope") {
                                    // The first param must be a MultipleFilter, otherwise reading
                                    // it throws.
                                    for (tmp in itemMultiple.params[0].params) {
                                        if (tmp.id == host.defaultExamScope) {
                                            // Selection is only ever set here and never cleared,
                                            // so options keep any selected flag the response
                                            // already carried.
                                            tmp.selected = true
                                        }
                                    }
                                }
                            }

                            layout.items?.clear()

                            layout.items?.addAll(args)
                        }
                    }
                    host.filterCommonAdapter2.notifyItemChanged(0)
                }

            }
        }
    }
}
