/*
 * Rebuilds the type 5 filter rows as "scenarioId" options, but only while the owner shows the
 * scenario row.
 */
package com.callalio.page.common

import androidx.lifecycle.Observer
import com.callalio.bean.FilterBean
import com.callalio.bean.RetrofitBaseBean

class ScenarioFilterObserver2(private val owner: FilterDialogFragment) : Observer<RetrofitBaseBean<List<FilterBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<FilterBean>>?) {
        // When the scenario row is hidden, the response is dropped before the null assertion, so
        // even a null value is ignored.
        if (!owner.showScenario) return
        bean!!.let {
            if (it.isSuccess) {
                it.data?.let { list ->
                    owner.filterLayoutList.filter { it.type == 5 }.forEach {
                        // Each successful emission replaces the options, and an option is
                        // preselected when its id matches a default held on the owner.
                        it.items?.clear()
                        list.forEach { bean ->
                            it.items?.add(
                                FilterBean(
                                    "scenarioId",
                                    bean.id,
                                    bean.name,
                                    bean.id == owner.defaultGradeId
                                )
                            )
                        }
                    }
                    // Only adapter position 5 is redrawn, so the type 5 layout must sit there.
                    owner.filterCommonAdapter.notifyItemChanged(5)
                }
            }
        }
    }
}
