/*
 * Restores the selected scenario filter when a filter response arrives. Search types 4 and 5 are
 * ignored.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.FilterBean
import com.callalio.bean.RetrofitBaseBean

internal class FilterObserver2(private val searchActivity: ResourceSearchActivity) :
    Observer<RetrofitBaseBean<MutableList<FilterBean>>> {
    override fun onChanged(result: RetrofitBaseBean<MutableList<FilterBean>>) {
        if (ResourceSearchActivity.getSearchType(searchActivity) == 4) return
        if (ResourceSearchActivity.getSearchType(searchActivity) == 5) return
        if (result.isSuccess) {
            result.data?.let {
                for (filter in it) {
                    // Each filter is compared with the "scenarioId" search parameter. Every match
                    // stores that filter and calls updateFilter, so duplicate ids trigger repeated
                    // updates and the last match wins.
                    if (filter.id == ResourceSearchActivity.getSearchParams(searchActivity)["scenarioId"]) {
                        ResourceSearchActivity.getSelectedFilterMap(searchActivity)["scenarioId"] = filter
                        ResourceSearchActivity.updateFilter(searchActivity)
                    }
                }
            }
        }
    }
}
