/*
 * Fills the type-7 filter layouts of a FilterDialogFragment from a multiple-filter response, in
 * the same way as the type-6 observer. Each entry's first param is checked by name against four
 * host defaults: subject, grade, province and scenario. Matching options are marked selected, the
 * layout's items are replaced by the response list, and adapter row 1 is redrawn.
 */
package com.callalio.page.common

import androidx.lifecycle.Observer
import com.callalio.bean.MultipleFilterBean
import com.callalio.bean.RetrofitBaseBean

class ScenarioFilterObserver(private val host: FilterDialogFragment) :
        Observer<RetrofitBaseBean<List<MultipleFilterBean>>> {
    override fun onChanged(t: RetrofitBaseBean<List<MultipleFilterBean>>) {
        t.let {
            if (it.isSuccess) {
                it.data?.let { args ->
                    host.filterLayoutList2.forEach { layout ->
                        if (layout.type == 7) {
                            args.forEach { itemMultiple ->
                                if (itemMultiple.params[0].paramName == "subjectId") {
                                    for (tmp in itemMultiple.params[0].params) {
                                        if (tmp.id == host.defaultSubjectId) {
                                            tmp.selected = true
                                        }
                                    }
                                }
                                if (itemMultiple.params[0].paramName == "gradeId") {
                                    for (tmp in itemMultiple.params[0].params) {
                                        if (tmp.id == host.defaultGradeId) {
                                            tmp.selected = true
                                        }
                                    }
                                }
                                if (itemMultiple.params[0].paramName == "provinceId") {
                                    for (tmp in itemMultiple.params[0].params) {
                                        if (tmp.id == host.defaultProvinceId) {
                                            tmp.selected = true
                                        }
                                    }
                                }
                                if (itemMultiple.params[0].paramName == "scenarioIds") {
                                    for (tmp in itemMultiple.params[0].params) {
                                        if (tmp.id == host.defaultScenarioId) {
                                            tmp.selected = true
                                        }
                                    }
                                }

                            }

                            // Every type-7 layout gets the same response objects. If items is
                            // null, both clear and addAll are skipped.
                            layout.items?.clear()

                            layout.items?.addAll(args)
                        }
                    }
                    // Only adapter position 1 is notified, where the exam-scope observer notifies
                    // position 0.
                    host.filterCommonAdapter2.notifyItemChanged(1)
                }

            }
        }
    }
}
